/*
 * Builds the seven-day login reward overlay. The constructor picks the slot to offer from
 * DailyState: on a consecutive day it is the stored count plus one, capped at 6, and otherwise it
 * is slot 0. The overlay is built only when isFreshDay is true and achievement 19 is held, and
 * otherwise the group stays empty. It lays out a dim backdrop, the panel image, a claim button
 * wired to DailyClaimListener, a frame over the offered slot and seven day slots, greying earlier
 * days, and pops in from zero scale.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.particle.ParticleManager;

/** Daily login reward overlay shown on the main menu. */
final class DailyLoginPanel extends Group {
    final MainMenuScreen parentScreen;
    int loginDays;
    /**
     * Both constructor branches overwrite this value. DailyClaimListener reads it to choose which
     * reward to grant.
     */
    int rewardIndex = 2;
    private PopButton panel;
    private PopButton claimFrame;
    private TextureAtlas atlas;
    /**
     * Icon region for each day slot 0 to 6. Slots 1, 3 and 6 never add their icon to the overlay.
     */
    private String[] dayIconNames = {"08", "09", "10", "11", "12", "13", "07"};

    public DailyLoginPanel(MainMenuScreen parentScreen) {
        this.parentScreen = parentScreen;
        loginDays = DailyState.getDayCount();
        if (DailyState.isConsecutiveDay()) {
            loginDays++;
            // For example, a stored count of 6 on a consecutive day becomes 7 and is capped back
            // to 6, which is the last slot.
            if (loginDays >= 6) loginDays = 6;
            rewardIndex = loginDays;
        } else {
            rewardIndex = 0;
        }
        // Both conditions are required. If either fails, none of the actors below are added.
        if (DailyState.isFreshDay() && GameState.hasAchievement(19)) {
            atlas = parentScreen.loadAtlas("daily");
            // The origin sits at the centre of the 480-wide design area, so the scale-in grows
            // from the screen centre.
            setOrigin(240.0f, GameApplication.getDesignHeight() / 2);
            DimBackground dim = new DimBackground();
            dim.setRect(0.0f, 0.0f, 480.0f, GameApplication.getDesignHeight());
            dim.setColor(0.0f, 0.0f, 0.0f, 0.8f);
            addActor(dim);
            panel = new PopButton(atlas.findRegion("01"));
            panel.setX(240.0f - panel.getWidth() / 2.0f);
            addActor(panel);
            PopButton button = new PopButton(atlas.findRegion("03"));
            button.setAnchoredPosition(240.0f, panel.getHeight() - 20.0f, 7);
            addActor(button);
            ParticleManager.attachEffect(button, "ui_meiridenglu_lingqv", this, true);
            button.setClickListener(new DailyClaimListener(this));
            // Starts at scale 0 and grows to 1 over 0.2 s. DailyClaimListener later scales it back
            // to 0.
            setScale(0.0f);
            addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
            claimFrame = new PopButton(atlas.findRegion(rewardIndex == 6 ? "27" : "24"));
            // The frame uses the same 126 by 165 grid as the slots. For example, rewardIndex 4 is
            // column 1, row 1, giving x = 126 + 27 = 153 and y = 165 + 236 = 401. Slot 6 uses
            // region "27" and an x offset of 60, giving (60, 566).
            if (rewardIndex >= 6) {
                claimFrame.setPosition((rewardIndex % 3) * 126 + 60, (rewardIndex / 3) * 165 + 236);
            } else {
                claimFrame.setPosition((rewardIndex % 3) * 126 + 27, (rewardIndex / 3) * 165 + 236);
            }
            addActor(claimFrame);
            for (int i = 0; i < 7; i++) {
                Group slot = new Group();
                String highlightRegion = "05";
                if (i == 6) highlightRegion = "21";
                PopButton highlight = new PopButton(atlas.findRegion(highlightRegion));
                // Slots sit in three columns 126 apart and rows 165 apart, starting from (50,
                // 250). The seventh slot is then recentred on x = 240.
                slot.setBounds((i % 3) * 126 + 50, (i / 3) * 165 + 250, highlight.getWidth(), highlight.getHeight());
                // Slot 6 only uses its highlight for size and positions; the highlight itself is
                // never added.
                if (i < 6) slot.addActor(highlight);
                if (i == 6) {
                    slot.setX(240.0f - highlight.getWidth() / 2.0f);
                }
                // Day-number regions run from "15" for slot 0 up to "21" for slot 6.
                PopButton dayNumber = new PopButton(atlas.findRegion("" + (i + 15)));
                dayNumber.setPosition(highlight.getX(Align.center), highlight.getY(Align.center) - 30.0f, Align.center);
                // Same role-1 lock flag that decides the slot-1 reward branch in DailyClaimListener.
                if (i == 1 && GameState.isRoleLocked(1)) {
                    dayNumber.setRegion(atlas.findRegion("22"));
                }
                if (i == 1 || i == 3) {
                    dayNumber.setPosition(highlight.getX(Align.center), highlight.getY(Align.center), Align.center);
                }
                if (i >= 6) {
                    dayNumber.setPosition(highlight.getX(Align.center), highlight.getY(Align.center) - 10.0f, Align.center);
                }
                // The offered slot gets the particle effect. For slot 6 it is attached to the day
                // number, and for other slots to the highlight.
                if (i == rewardIndex) {
                    if (i >= 6) {
                        ParticleManager.attachEffect(dayNumber, "ui_meiridenglu_libao", slot, true);
                    } else {
                        ParticleManager.attachEffect(highlight, "ui_meiridenglu_libao", slot, true);
                    }
                }
                slot.addActor(dayNumber);
                PopButton iconButton = new PopButton(atlas.findRegion(dayIconNames[i]));
                iconButton.setPosition(highlight.getX(Align.center), highlight.getHeight() - iconButton.getHeight() - 10.0f, Align.center);
                if (i != 1 && i != 3 && i < 6) {
                    slot.addActor(iconButton);
                }
                PopButton done = new PopButton(atlas.findRegion("25"));
                done.alignTo(slot, 4, 0.0f);
                addActor(slot);
                // Slots before the offered one are greyed out. Each gets a done marker added to
                // this panel rather than to the slot.
                if (i < rewardIndex) {
                    highlight.setColor(Color.GRAY);
                    iconButton.setColor(Color.GRAY);
                    dayNumber.setColor(Color.GRAY);
                    addActor(done);
                }
            }
        }
    }
}
