// Stands in for the phone's text-input box (activation code, phone number): libGDX's desktop backend
// has none and answers "canceled" at once, so a plain Swing input box asks instead.
package com.sg.gardavio.stub;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

public final class TextInputStub extends DefaultLwjgl3Input {

	public TextInputStub(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
		// hint and type are ignored, unlike Android, whose input dialog shows the hint and
		// keyboard type.
		SwingUtilities.invokeLater(() -> {
			String input = JOptionPane.showInputDialog(null, title, text);
			// the answer goes back to the game on its own thread
			Gdx.app.postRunnable(() -> {
				if (input == null)
					listener.canceled();
				else
					listener.input(input);
			});
		});
	}
}
