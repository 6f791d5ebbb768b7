/*
 * Static data only: two fixed orderings of int type codes and a shared raw list, with no methods.
 */
package com.sg.gardavio.data;

import java.util.ArrayList;

public final class Registry {
   private static int[] typeOrderA = new int[]{1, 0, 4, 5, 6, 9, 3, 7};
   private static int[] typeOrderB = new int[]{1, 0, 4, 5, 6, 3, 7};
   public static ArrayList items = new ArrayList();

}
