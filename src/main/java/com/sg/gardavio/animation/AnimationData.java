package com.sg.gardavio.animation;

/**
 * The data class holding Animation data. All the data of an Animation project
 * will be stored here.
 * 
 * A animation consist of 0 to many frames; and a frame consist of 0 to many
 * elements. a frame may also has many scripts
 */
final class AnimationData {
	/**
	 * Package name of this animation
	 */
	String packName;
	/**
	 * Name of Animation
	 */
	String name;
	/**
	 * Origin of this Animation.
	 */
	float originX, originY;
	/**
	 * The size of this Animation.
	 */
	float width, height;
	/**
	 * Init scripts for an Animation.
	 */
	String[][] scripts;
	/**
	 * Animation frames.
	 */
	AnimationFrame[] frames;
	/**
	 * All the elements
	 */
	AnimationElement[][] elements;

	/**
	 * Constructor with parameters
	 * 
	 * @param packName
	 *        The name of the pack that holding this AnimationData
	 * @param name
	 *        The name of this Animation.
	 * @param originX
	 *        Origin X of this Animation.
	 * @param originY
	 *        Origin Y of this Animation.
	 * @param width
	 *        the width of this animation.
	 * @param height
	 *        the height of this animation.
	 * @param scripts
	 *        Init scripts for an Animation.
	 * @param frames
	 *        Animation frames.
	 * @param elementSet
	 *        Animation elements of frames.
	 */
	public AnimationData(String packName, String name, float originX, float originY, float width, float height, String[][] scripts, AnimationFrame[] frames, AnimationElement[][] elementSet) {
		super();
		this.packName = packName;
		this.name = name;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		// The arrays are kept as passed, not copied. scripts is null when the animation had no
		// parsed scripts.
		this.scripts = scripts;
		this.frames = frames;
		// elementSet[j] holds the elements of frames[j]. Both loaders build the two arrays with
		// equal length.
		this.elements = elementSet;
	}
}
