/*
 * Converts a JSON array or a delimited string into a String array. Both methods return null for
 * null input.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public final class Strings {

    public static String[] toStringArray(JsonValue value) {
        if (value == null) {
            return null;
        } else {
            String[] s = new String[value.size];

            for (int i = 0; i < s.length; i++) {
                // Elements are read by index, so a JSON array of n entries gives n strings.
                s[i] = value.getString(i);
            }

            return s;
        }
    }

    public static String[] split(String text, String separator) {

        if (text == null) {
            return null;
        } else {
            Array<String> vec = new Array();
            boolean end = false;
            int lastIndex = 0;

            // Splits at each occurrence of separator, removes a carriage return just before it,
            // trims each piece and drops empty ones. For example, "a\r\n\nb " with separator "\n"
            // gives ["a", "b"].
            while (!end) {
                int index = text.indexOf(separator, lastIndex);

                if (index == -1) {
                    index = text.length();
                    end = true;
                }

                // Drop a trailing carriage return from the item only.
                int itemEnd = index;
                if (index > 0
                        && text.charAt(index - 1) == '\r') {
                    itemEnd--;
                }

                String item = text.substring(lastIndex, itemEnd).trim();

                if (!item.equals("")) {
                    // No empty strings here.
                    vec.add(item);
                }

                lastIndex = index + separator.length();
            }

            return vec.toArray(String.class);
        }
    }
}
