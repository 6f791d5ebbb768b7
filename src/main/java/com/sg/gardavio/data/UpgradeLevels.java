/*
 * Keeps six upgrade tracks, each with five named values from game data and a current level from 0
 * to 5. loadUpgrades must run first, since saveLevels, loadLevels and minLevel all walk the levels
 * array. Raising a level recomputes game stats and unlocks achievements.
 */
package com.sg.gardavio.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UpgradeLevels {
    public static UpgradeLevels[] levels;
    private String[] names = new String[5];
    private int[] values = new int[5];
    private int level = 0;

    public static void loadUpgrades(DataInputStream dis) {
        try {
            // A leading short is read and discarded before the six tracks.
            dis.readShort();
            levels = new UpgradeLevels[6];
            for (int i = 0; i < levels.length; ++i) {
                levels[i] = new UpgradeLevels();
                for (int l = 0; l < 5; ++l) {
                    // Each of the five steps is an int value followed by a short-length UTF-8
                    // name.
                    levels[i].values[l] = dis.readInt();
                    byte[] nData = new byte[dis.readShort()];
                    dis.readFully(nData);
                    levels[i].names[l] = new String(nData, "UTF-8");
                }
            }
        } catch (Exception ex) {
            // Errors are printed only; tracks not yet read stay null.
            System.err.println("read upgrade error!");
        }

    }

    public static void saveLevels(DataOutputStream dos) throws IOException {
        UpgradeLevels[] all = levels;
        int count = all.length;

        for (int i = 0; i < count; ++i) {
            UpgradeLevels l = all[i];
            // One byte per track in array order; loadLevels reads them back in the same order.
            dos.writeByte(l.level);
        }

    }

    public static void loadLevels(DataInputStream dis) throws IOException {
        UpgradeLevels[] all = levels;
        int count = all.length;

        for (int i = 0; i < count; ++i) {
            UpgradeLevels l = all[i];
            // readByte is signed, so saved values up to 127 come back unchanged.
            l.level = dis.readByte();
        }

    }

    public static int minLevel() {
        int min = Integer.MAX_VALUE;

        for (int i = 0; i < levels.length; ++i) {
            // Besides finding the minimum, this unlocks achievement 36 + i for each track at level
            // 5, so track 2 at its maximum unlocks 38.
            if (levels[i].level == 5) {
                Achievement.unlock(36 + i);
            }

            min = Math.min(levels[i].level, min);
        }

        return min;
    }

    public final int getLevel() {
        return level;
    }

    public final int getValue(int index) {
        return values[index];
    }

    public final boolean upgrade() {
        if (level >= 5) {
            return false;
        } else {
            // Level rises by one, capped at 5; stats are recomputed after the change so they see
            // the new level.
            ++level;
            GameState.recomputeStats();
            Achievement.unlock(35);
            return true;
        }
    }

    public final boolean upgradeToMax() {
        if (level >= 5) {
            return false;
        } else {
            Achievement.unlock(35);
            // Jumps straight to 5 from any lower level; returns false when already there.
            level = 5;
            GameState.recomputeStats();
            return true;
        }
    }

}
