/*
 * Reads per-role player data: for each of four roles and five player levels, a rectangle of four
 * shorts and a list of ints. applyCurrent picks the entry for the role and level current in
 * GameState and hands it to the hero plane as hit box and firing components.
 */
package com.sg.gardavio.data;

import com.sg.gardavio.audio.Strings;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;

import java.io.DataInputStream;

public final class UserConfig {
    private static UserConfig[] users;
    private int[][] rects = new int[5][4];
    private int[][] values = new int[5][];

    public static void loadUsers(DataInputStream dis) {
        try {
            // A leading short is read and discarded before the four roles.
            dis.readShort();
            users = new UserConfig[4];
            for (int i = 0; i < users.length; ++i) {
                users[i] = new UserConfig();
                for (int l = 0; l <= 4; ++l) {

                    users[i].rects[l][0] = dis.readShort();
                    users[i].rects[l][1] = dis.readShort();
                    users[i].rects[l][2] = dis.readShort();
                    users[i].rects[l][3] = dis.readShort();

                    byte[] nData = new byte[dis.readShort()];
                    dis.readFully(nData);
                    String list = new String(nData, "UTF-8");
                    String[] listArray = Strings.split(list, ",");
                    // The UTF-8 text is split on commas and the parts go to
                    // GeometryUtils.parseInts to form this level's int list.
                    users[i].values[l] = GeometryUtils.parseInts(listArray);
                }
            }

        } catch (Exception ex) {
            // Errors are printed only; roles not yet read stay null.
            System.err.println("read user error!");
        }

    }

    public static int[] currentValues() {
        // Role index must be 0 to 3 and player level 0 to 4, or the array access throws.
        return users[GameState.getRoleIndex()].values[GameState.getPlayerLevel()];
    }

    /**
     * Returns the stored array itself, holding the four shorts in file order.
     */
    public static int[] currentRects() {
        return users[GameState.getRoleIndex()].rects[GameState.getPlayerLevel()];
    }

    public static void applyCurrent() {
        UserPlane plane = SceneLayers.getHero();
        // Hit box first, then firing components, both taken for the role and level current at call
        // time.
        plane.setHitBox(currentRects());
        plane.setFiringComponents(currentValues());
    }

}
