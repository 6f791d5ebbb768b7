/*
 * Holds one card's rolled kind and value until its card is built.
 */
package com.sg.gardavio.evaluation;

final class CardSlot {
   int kind;
   final EvaluationScreen2 screen;
   int value;

   CardSlot(EvaluationScreen2 screen) {
      this.screen = screen;
   }
}
