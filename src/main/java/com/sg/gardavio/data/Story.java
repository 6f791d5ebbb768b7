/*
 * Holds story entries read from a binary stream and indexes them by stage. loadStories fills the
 * array, and sortAndIndex must run next to order entries by number and fill each of the 36 stages'
 * count and first number, which countOf and firstStoryOf read. Story numbers are stored one-based
 * while lookups take zero-based values, so findByNumber adds 1 and firstStoryOf subtracts 1.
 */
package com.sg.gardavio.data;

import java.io.DataInputStream;
import java.util.Arrays;

public final class Story {
    private static Story[] stories;
    /**
     * Column 0 holds the first story number of a stage; the static block sets it to -1 until
     * indexing finds one.
     */
    private static int[][] firstStoryNumbers = new int[36][10];
    private static int[] counts = new int[36];
    static final String[] stageNames = new String[36];
    private int number;
    private String title;
    private String text;
    private int mark;
    private String stage;

    public static int countOf(int stage) {
        return counts[stage];
    }

    public static void loadStories(DataInputStream dis) {
        try {
            // Record layout: a short count, then per story a short-length UTF-8 name, a
            // short-length prefix, the text, an int number, the stage string and an int mark.
            stories = new Story[dis.readShort()];
            for (int i = 0; i < stories.length; ++i) {
                stories[i] = new Story();
                byte[] nData = new byte[dis.readShort()];
                dis.readFully(nData);
                String name = new String(nData, "UTF-8");
                nData = new byte[dis.readShort()];
                dis.readFully(nData);
                String star = new String(nData, "UTF-8");
                // The prefix string goes before the name to form the title.
                stories[i].title = star + name;
                nData = new byte[dis.readShort()];
                dis.readFully(nData);
                stories[i].text = new String(nData, "UTF-8");
                stories[i].number = dis.readInt();
                nData = new byte[dis.readShort()];
                dis.readFully(nData);
                stories[i].stage = new String(nData, "UTF-8");
                stories[i].mark = dis.readInt();
            }
        } catch (Exception ex) {
            System.err.println("read story error!");
        }

    }

    public static int firstStoryOf(int id) {
        // Gives -2 for a stage with no stories, since the stored -1 is shifted too.
        return firstStoryNumbers[id][0] - 1;
    }

    public static Story findByNumber(int num) {
        for (int i = 0; i < stories.length; ++i) {
            // Linear search that returns the first match, or null when none matches.
            if (stories[i].number == num + 1) {
                return stories[i];
            }
        }

        return null;
    }

    public static void sortAndIndex() {
        // Ascending by number, so the first story the loop below sees for a stage is the one with
        // its lowest number.
        Arrays.sort(stories, new StoryComparator());

        for (int i = 0; i < stories.length; ++i) {
            String stage = stories[i].stage;
            int number = stories[i].number;

            for (int l = 0; l < stageNames.length; ++l) {
                // Stage text must equal a name such as 1-1 exactly; stories with any other stage
                // text are counted nowhere.
                if (stage.equals(stageNames[l])) {
                    ++counts[l];
                    if (firstStoryNumbers[l][0] == -1) {
                        firstStoryNumbers[l][0] = number;
                    }
                }
            }
        }

    }


    public final int getNumber() {
        return number;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final int getMark() {
        return mark;
    }

    static {
        for (int i = 0; i < stageNames.length; ++i) {
            // Arithmetic runs before concatenation: i = 4 gives 4 / 3 + 1 = 2 and 4 % 3 + 1 = 2,
            // so 2-2; the 36 names run from 1-1 to 12-3.
            stageNames[i] = i / 3 + 1 + "-" + (i % 3 + 1);
            firstStoryNumbers[i][0] = -1;
        }

    }
}
