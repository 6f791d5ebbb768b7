package com.sg.gardavio.animation;

/**
 * Supplies a label string. Implementations decide its content.
 */
public interface NameProvider {

	/**
	 * @return the label
	 */
	public String getLabel();
}
