/*
 * Animation states whose constant names are matched against Spine animation names.
 */
package com.game.actor;

public enum AnimState
{
	idel, walk, jump, touch, animation,loading1,loading2,loading3,chuxian,
	idel1,idel1to2,idel2,idel2to3,idel3,idel3to4
}
