/*
 * Empty marker type; AnimationManager exposes default and fallback instances of it.
 */
package com.sg.gardavio.animation;

public interface AnimationSource {

}
