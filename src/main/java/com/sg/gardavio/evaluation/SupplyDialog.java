/*
 * Builds modal offer dialogs out of static scene2d actors: a dimmed background on the ui layer,
 * and a group holding a panel, an icon, a confirm button, a close button and, when showExtras is
 * set, a price tag. open(index) takes regions, labels and effects for offers 0 to 20 from parallel
 * static arrays, then moves actors per index and per ShopConfig mode. The inProgress flag blocks a
 * second open until a callback clears it. The atlases and the effect skeleton live in static
 * fields that the callbacks reset or dispose. SupplyCloseCallback, SupplyRewardCallback and
 * SupplyNextCallback are attached as click listeners that remove the dialog.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.lifecycle.Tickable;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.badlogic.gdx.utils.Align;

public final class SupplyDialog extends Group {
    // Whether the price tag is shown; hidden for offers 5, 6 and 17.
    private static boolean showExtras;
    /**
     * Main atlas for icons and buttons. Each builder reloads it, and the callbacks and
     * releaseDialog set it to null.
     */
    static TextureAtlas supplyAtlas;
    /**
     * Atlas for panels and label backgrounds. The builders reload it and no callback clears it.
     */
    private static TextureAtlas supplyBgAtlas;
    /**
     * Set while a dialog from open is showing, and open returns at once while it is true.
     * showStartDialog and openFreePrompt neither check nor set it.
     */
    static boolean inProgress;
    /**
     * Skeleton created by addEffectLabel. SupplyNextCallback and SupplyRewardCallback dispose it
     * and set it to null.
     */
    static SkeletonActor effect;
    /**
     * open clears this on both of its paths. While it is set outside special mode, with
     * dailyPromoEnabled on and platform state 0, isAvailable rejects every index.
     */
    public static boolean busy;
    /**
     * open resets this to false when it builds a dialog, and SupplyNextCallback sets it to true
     * after it opens offer 5.
     */
    public static boolean finished;
    public static boolean confirmed;
    private static String[] extraRegions;
    /**
     * iconRegions, bgRegions and rewardLabels are indexed by offer number and hold 21 entries
     * each, so open needs an index from 0 to 20.
     */
    private static String[] iconRegions;
    private static String[] bgRegions;
    private static String[] rewardLabels;
    private static String[] decorNames;

    /**
     * Adds a banner just before the anchor in draw order, plus a text label on a background region
     * beside it. regionName comes from getLabelKey, so only offers 3, 14, 15, 18 and 20 reach this
     * method. The anchor must already have a parent.
     */
    private static void addRewardLabel(int index, Actor anchor, String regionName) {
        PopButton banner;
        // Offers 3 and 20 take their banner from the ui/juqing.pack atlas, and only offer 3 plays
        // a sound; every other offer uses supplyAtlas.
        if(index == 3) {
            banner = new PopButton(AssetLoader.loadAtlas("ui/juqing.pack").findRegion(regionName));
            SoundManager.playSound("reborn.ogg");
        } else if(index == 20) {
            banner = new PopButton(AssetLoader.loadAtlas("ui/juqing.pack").findRegion(regionName));
        } else {
            banner = new PopButton(supplyAtlas.findRegion(regionName));
        }

        banner.alignTo(anchor, 8, -30.0F);
        // addActorBefore places the banner right before the anchor among the parent's children, so
        // the banner draws under the panel.
        anchor.getParent().addActorBefore(anchor, banner);
        PopButton labelBackground = new PopButton(supplyBgAtlas.findRegion("40"));
        labelBackground.setAnchoredPosition(banner.getX() - 30.0F, banner.getY(Align.center), 6);
        // Offer 18 moves its label background 150 to the right, but the step below hides that
        // background and the label, so only the banner shows.
        if(index == 18) {
            labelBackground.setX(labelBackground.getX() + 150.0F);
        }

        if(index == 3 || index == 20) {
            labelBackground.setX(labelBackground.getX() + 50.0F);
        }

        // The wrap width is the label background's width minus 50.
        Label label = UiHelper.createWrappedLabel(rewardLabels[index], Color.WHITE, 1.0F, labelBackground.getWidth() - 50.0F);
        UiHelper.placeLabelBeside(label, labelBackground, 10.0F, 0.0F);
        if(index == 18) {
            labelBackground.setVisible(false);
            label.setVisible(false);
        }

        // These are added after the banner in the same parent, so they draw on top of it.
        banner.getParent().addActor(labelBackground);
        banner.getParent().addActor(label);
    }

    /**
     * Loads the skeleton into the static effect field and places it 120 in from the anchor's right
     * edge and 50 below its bottom, with a label background and a text label. When free is true
     * the label shows the fixed free-offer text instead of rewardLabels[index].
     */
    private static void addEffectLabel(int index, Actor anchor, boolean free) {
        effect = SkeletonActor.loadSkeleton("yuanzi", true, AnimState.idel, false);
        effect.setPosition(anchor.getX() + anchor.getWidth() - 120.0F, anchor.getY() - 50.0F);
        // The skeleton is inserted before the anchor, so it draws under the panel.
        anchor.getParent().addActorBefore(anchor, effect);
        PopButton labelBackground = new PopButton(supplyBgAtlas.findRegion("40"));
        labelBackground.setAnchoredPosition(effect.getX() - 50.0F, effect.getY(Align.center) - 15.0F, 6);
        Label label = UiHelper.createWrappedLabel(free?GameText.point_free.getText():rewardLabels[index], Color.WHITE, 1.0F, labelBackground.getWidth() - 50.0F);
        UiHelper.placeLabelBeside(label, labelBackground, 10.0F, 0.0F);
        effect.getParent().addActor(labelBackground);
        effect.getParent().addActor(label);
    }

    /**
     * Shows a first dialog with icon region 19 and confirm region 39, dimmed at 0.8 alpha. The
     * confirm button gets a RewardDismissCallback that carries onDone. The group goes to the top
     * layer while the background stays on the ui layer.
     */
    public static void showStartDialog(Tickable onDone) {
        supplyAtlas = AssetLoader.loadAtlas("ui/supply.pack");
        supplyBgAtlas = AssetLoader.loadAtlas("ui/supply_bg.pack");
        Group group = new Group();
        DimBackground background = new DimBackground();
        // The rect width is a fixed 480, and the centre x of 240 used below is half of it.
        background.setRect(0.0F, 0.0F, 480.0F, GameApplication.getDesignHeight());
        background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
        StageManager.addActorToGroup(Layer.ui, background);
        PopButton panel = new PopButton(supplyBgAtlas.findRegion("07"));
        panel.setPosition(240.0F, GameApplication.getHalfDesignHeight(), Align.center);
        group.addActor(panel);
        PopButton icon = new PopButton(supplyAtlas.findRegion("19"));
        icon.alignTo(panel, 4, 0.0F);
        // setPosition overrides the alignTo placement and puts the icon's centre 10 below the
        // panel centre.
        icon.setPosition(panel.getX(Align.center), panel.getY(Align.center) - 10.0F, Align.center);
        group.addActor(icon);
        PopButton confirmButton = new PopButton(supplyAtlas.findRegion("39"));
        // The button is centred horizontally on the panel, with its bottom edge on the panel's top
        // edge.
        confirmButton.setPosition(panel.getX(Align.center) - confirmButton.getWidth() / 2.0F, panel.getY() + panel.getHeight());
        confirmButton.pulse(1.2F);
        group.addActor(confirmButton);
        // Places the actor returned by UiHelper at the confirm button's centre.
        group.addActor(UiHelper.jiaoxuequanAt(confirmButton.getX(Align.center), confirmButton.getY(Align.center), group));
        // Index 0 with free set shows the free-offer text beside the effect skeleton.
        addEffectLabel(0, panel, true);
        confirmButton.setClickListener(new RewardDismissCallback(group, background, onDone));
        PopButton skipButton = new PopButton(supplyAtlas.findRegion("crjj"));
        skipButton.setPosition(panel.getX(Align.center) + 70.0F, panel.getY() + panel.getHeight());
        skipButton.setClickListener(new DismissCallback(group, background));
        StageManager.addActorToGroup(Layer.top, group);
        PopButton priceTag = new PopButton(supplyAtlas.findRegion("34"));
        float priceX = panel.getX() + panel.getWidth() - 30.0F;
        float panelY = panel.getY();
        priceTag.setAnchoredPosition(priceX, panelY + panel.getHeight() - 30.0F, 4);
    }

    /**
     * True for item ids 1, 2, 3 and 4, or once chestOpened is set. In this mode isAvailable
     * accepts every index.
     */
    public static boolean isSpecialMode() {
        return ShopConfig.getItemId() == 3 || ShopConfig.getItemId() == 1 || ShopConfig.getItemId() == 2 || ShopConfig.getItemId() == 4 || ShopConfig.chestOpened;
    }

    // Whether the offer with the given index may be shown in the current mode.
    public static boolean isAvailable(int index) {
        // Example: outside special mode, with dailyPromoEnabled false, item id 6 and platform
        // state 0, index 9 falls in the 8 to 13 range and gives false, while index 7 is not listed
        // and gives true.
        boolean available = true;
        if(!isSpecialMode()) {
            if(ShopConfig.dailyPromoEnabled && GameApplication.platform.getState() == 0 && busy) {
                available = false;
            } else if(index == 1 || index == 2 || index == 4 || index == 18 || index >= 8 && index < 14) {
                if(ShopConfig.getItemId() == 4) {
                    available = false;
                } else if(ShopConfig.dailyPromoEnabled && GameApplication.platform.getState() == 0) {
                    available = false;
                } else if(ShopConfig.getItemId() == 6 && GameApplication.platform.getState() == 0) {
                    available = false;
                }
            }
        }

        return available;
    }

    public static void open(int index) {
        if(!inProgress) {
            inProgress = true;
            // The selected index is recorded before the availability check, so it is set on both
            // paths.
            ShopConfig.setSelectedIndex(index);
            // Only an unpurchased offer 17 plays its voice clip, after all other sounds are
            // stopped. This happens even if the offer then turns out to be unavailable.
            if(index == 17 && !ShopConfig.isPurchased(17)) {
                SoundManager.stopAllSounds();
                SoundManager.playOggSound("bumeixuanzeN");
            }

            // An unavailable offer shows nothing. It goes straight to ShopConfig.purchase, the
            // same call the confirm button makes, and inProgress is released at once.
            if(!isAvailable(index)) {
                ShopConfig.purchase(index);
                inProgress = false;
                busy = false;
            } else {
                if(index != 6 && index != 5 && index != 17) {
                    showExtras = true;
                } else {
                    showExtras = false;
                }

                busy = false;
                finished = false;
                // The labelled blocks let the index 17 and index 7 branches jump out. Both blocks
                // end where the method ends, so each break simply finishes the build.
                build:
                {
                    supplyAtlas = AssetLoader.loadAtlas("ui/supply.pack");
                    supplyBgAtlas = AssetLoader.loadAtlas("ui/supply_bg.pack");
                    Group group = new Group();
                    DimBackground background = new DimBackground();
                    background.setRect(0.0F, 0.0F, 480.0F, GameApplication.getDesignHeight());
                    // Dims at 0.6 alpha, lighter than the 0.8 that showStartDialog and
                    // openFreePrompt use.
                    background.setColor(0.0F, 0.0F, 0.0F, 0.6F);
                    StageManager.addActorToGroup(Layer.ui, background);
                    PopButton panel = new PopButton(supplyBgAtlas.findRegion(bgRegions[index]));
                    panel.setPosition(240.0F, GameApplication.getHalfDesignHeight(), Align.center);
                    group.addActor(panel);
                    // Offer 16's panel sits 80 below the centred position and offer 0's sits 30
                    // below it.
                    if(index == 16) {
                        panel.setY(panel.getY() - 80.0F);
                    }

                    if(index == 0) {
                        panel.setY(panel.getY() - 30.0F);
                    }

                    // getLabelKey returns an empty string for every index other than 3, 14, 15, 18
                    // and 20, so only those offers get a reward banner.
                    String labelKey = getLabelKey(index);
                    if(!labelKey.equals("")) {
                        addRewardLabel(index, panel, labelKey);
                    }

                    // Offers 5, 6 and 7 get the effect skeleton with their rewardLabels text.
                    if(index == 7 || index == 5 || index == 6) {
                        addEffectLabel(index, panel, false);
                    }

                    PopButton icon;
                    // When the icon and background region names match, as for indices 16, 17 and
                    // 19, the icon comes from the background atlas and is hidden further down.
                    if(iconRegions[index].equals(bgRegions[index])) {
                        icon = new PopButton(supplyBgAtlas.findRegion(iconRegions[index]));
                    } else {
                        icon = new PopButton(supplyAtlas.findRegion(iconRegions[index]));
                    }

                    icon.alignTo(panel, 4, 0.0F);
                    // The icon's centre ends 11 left of and 5 below the panel centre. Later
                    // branches move it further per index.
                    icon.setPosition(panel.getX(Align.center) - 11.0F, panel.getY(Align.center) - 5.0F, Align.center);
                    layout:
                    {
                        if(index == 1 || index == 2) {
                            icon.setX(icon.getX() - 50.0F);
                        }

                        // The effect name comes from decorNames; the empty entries for 7 to 17, 19
                        // and 20 play no effect.
                        if(!decorNames[index].equals("")) {
                            UiHelper.playEffectOn(icon, decorNames[index], group);
                        }

                        group.addActor(icon);
                        if(iconRegions[index].equals(bgRegions[index])) {
                            icon.setVisible(false);
                        }

                        PopButton confirmButton = new PopButton(supplyAtlas.findRegion("01"));
                        // In the alt layout the confirm button is centred on the panel. Otherwise
                        // its left edge sits 190 left of the panel centre, beside a close button
                        // at +70.
                        if(useAltLayout()) {
                            // && binds first, so the huoqu region is used when platform state is 0
                            // with item id 6 or the daily promo, or when item id is 4.
                            if((ShopConfig.getItemId() == 6 || ShopConfig.dailyPromoEnabled) && GameApplication.platform.getState() == 0 || ShopConfig.getItemId() == 4) {
                                confirmButton.setRegion(supplyAtlas.findRegion("huoqu"));
                                confirmButton.setPosition(panel.getX(Align.center) - confirmButton.getWidth() / 2.0F, panel.getY() + panel.getHeight());
                            } else {
                                confirmButton.setPosition(panel.getX(Align.center) - confirmButton.getWidth() / 2.0F, panel.getY() + panel.getHeight());
                            }
                        } else {
                            confirmButton.setPosition(panel.getX(Align.center) - 190.0F, panel.getY() + panel.getHeight());
                        }

                        // Offer 3 skips the pulse here; its branch below adds the pulse only when
                        // offer 1 is unavailable.
                        if(index != 3) {
                            confirmButton.pulse(1.2F);
                        }

                        group.addActor(confirmButton);
                        confirmButton.setClickListener(new SupplyCloseCallback(group, background, index));
                        PopButton closeButton;
                        // In the alt layout the close button is an X 50 in from the panel's right
                        // edge near its bottom. Otherwise it is the crjj region, 70 right of the
                        // panel centre on the panel's top edge.
                        if(useAltLayout()) {
                            closeButton = new PopButton(supplyAtlas.findRegion("X"));
                            closeButton.setPosition(panel.getX() + panel.getWidth() - 50.0F, panel.getY() + 5.0F);
                        } else {
                            closeButton = new PopButton(supplyAtlas.findRegion("crjj"));
                            closeButton.setPosition(panel.getX(Align.center) + 70.0F, panel.getY() + panel.getHeight());
                        }

                        group.addActor(closeButton);
                        // SupplyRewardCallback can grant the daily reward for a purchased offer
                        // 17; for other cases it reports a failed purchase.
                        closeButton.setClickListener(new SupplyRewardCallback(index, group, background));
                        // The group is on the stage from here on, and the steps below still move,
                        // add or hide actors in it.
                        StageManager.addActorToGroup(Layer.ui, group);
                        // Offers 14, 15 and 7 add a coin icon near the panel's left edge, with a
                        // coin effect 64 right of its centre. Offer 7 moves its icon 50 right,
                        // while 14 and 15 move it 20 down.
                        if(index == 14 || index == 15 || index == 7) {
                            if(index == 7) {
                                icon.setX(icon.getX() + 50.0F);
                            } else {
                                icon.setY(icon.getY() - 20.0F);
                            }

                            PopButton coinIcon = new PopButton(supplyAtlas.findRegion("26"));
                            coinIcon.setPosition(panel.getX() + coinIcon.getWidth() / 2.0F + 20.0F, panel.getY(Align.center), Align.center);
                            UiHelper.playEffectAt("ui_dingzhi_fgjinbi", group, coinIcon.getX(Align.center) + 64.0F, coinIcon.getY(Align.center) - 10.0F);
                            group.addActor(coinIcon);
                        }

                        if(index == 18 || index == 4) {
                            icon.setY(icon.getY() - 5.0F);
                        }

                        // The price tag is always built because the price label and the offer 17
                        // branch position against it, but it joins the group only when showExtras
                        // is set.
                        PopButton priceTag = new PopButton(supplyAtlas.findRegion("34"));
                        priceTag.setAnchoredPosition(panel.getX() + panel.getWidth() - 30.0F, panel.getY() + panel.getHeight() - 30.0F, 4);
                        if(showExtras) {
                            group.addActor(priceTag);
                        }

                        // With bonusEnabled on and platform state not 0 the price comes from
                        // rewardCounts, otherwise from intPrices; chestOpened overrides both with
                        // altIntPrices. Example: bonusEnabled true, state 1 and chestOpened false
                        // give rewardCounts[index].
                        int price = ShopConfig.bonusEnabled && GameApplication.platform.getState() != 0?ShopConfig.rewardCounts[index]:ShopConfig.intPrices[index];
                        if(ShopConfig.chestOpened) {
                            price = ShopConfig.altIntPrices[index];
                        }

                        CounterLabel priceLabel = new CounterLabel(supplyAtlas.findRegion("33"), "\uffe5" + price + ".oo", ".oi" + "\uffe5", -5, 4);
                        // A zero price replaces the built text with a fixed string.
                        if(price == 0) {
                            priceLabel.setText("\uffe50.1");
                        }

                        priceLabel.setPosition(priceTag.getX(Align.center), priceTag.getY(Align.center));
                        if(showExtras) {
                            group.addActor(priceLabel);
                        }

                        // In the alt layout the close button sits at panel bottom + 5, so for
                        // offer 16 it ends 120 above the lowered panel's bottom.
                        if(index == 16 && useAltLayout()) {
                            closeButton.setY(closeButton.getY() + 115.0F);
                        }

                        // Offer 0 inserts the jide skeleton just before the icon, so it draws
                        // under it. The icon moves 60 down and then 100 up, ending 40 higher.
                        if(index == 0) {
                            SkeletonActor skeleton = SkeletonActor.loadSkeleton("jide", true, AnimState.idel, false);
                            skeleton.setPosition(panel.getX(Align.center) + 20.0F, panel.getY(Align.center) - 20.0F);
                            skeleton.setScale(0.6F);
                            icon.setY(icon.getY() - 60.0F);
                            group.addActorBefore(icon, skeleton);
                            icon.setY(icon.getY() + 100.0F);
                        }

                        // Offer 17 has two layouts, chosen by ShopConfig.isPurchased. Purchased
                        // shows the badge, skeleton and effect and turns the close button into a
                        // claim button; unpurchased swaps the panel region and hides the badge.
                        if(index == 17) {
                            if(useAltLayout()) {
                                closeButton.setY(closeButton.getY() - 85.0F);
                            }

                            // The icon's top edge sits 30 below the panel's top edge.
                            icon.setY(panel.getY() + panel.getHeight() - icon.getHeight() - 30.0F);
                            boolean purchased = ShopConfig.isPurchased(index);
                            SkeletonActor skeleton = SkeletonActor.loadSkeleton("bumei", true, AnimState.idel, false);
                            skeleton.setPosition(panel.getX() + 330.0F, panel.getY() + 120.0F);
                            skeleton.setScale(0.6F);
                            PopButton badge = new PopButton(supplyAtlas.findRegion(purchased?"v3":"v2"));
                            badge.setAnchoredPosition(panel.getX(Align.center), panel.getY(), 7);
                            // Adding the close button again moves it to the end of the group's
                            // children, so it draws above the price tag and price label.
                            group.addActor(closeButton);
                            if(purchased) {
                                UiHelper.playEffectAt("ui_viprenwu_vip1", group, panel.getX(Align.center) - 10.0F, panel.getY(Align.center) - 30.0F);
                                group.addActor(badge);
                                group.addActor(skeleton);
                                // The region depends on DailyState.isRewardReady, which
                                // SupplyRewardCallback also checks when the button is clicked.
                                closeButton.setRegion(supplyAtlas.findRegion(DailyState.isRewardReady()?"v4":"v5"));
                                closeButton.setPosition(panel.getX(Align.center), panel.getY() + panel.getHeight() + closeButton.getHeight() / 2.0F, Align.center);
                                confirmButton.setVisible(false);
                                priceTag.setVisible(false);
                                priceLabel.setVisible(false);
                            } else {
                                // After the region swap the panel is re-centred, so the confirm
                                // button, price tag and price label are moved to follow it. Here
                                // the tag sits 35 below the top instead of 30.
                                panel.setRegion(supplyBgAtlas.findRegion("v2"));
                                panel.setPosition(240.0F, GameApplication.getHalfDesignHeight(), Align.center);
                                badge.setVisible(false);
                                confirmButton.setY(panel.getY() + panel.getHeight());
                                priceTag.setAnchoredPosition(panel.getX() + panel.getWidth() - 30.0F, panel.getY() + panel.getHeight() - 35.0F, 4);
                                priceLabel.setPosition(priceTag.getX(Align.center), priceTag.getY(Align.center));
                                // break layout skips the index 3, battle HUD and index 7 steps,
                                // none of which apply to 17.
                                if(useAltLayout()) {
                                    closeButton.setY(panel.getY() + 10.0F);
                                    break layout;
                                }

                                closeButton.setY(confirmButton.getY());
                                break layout;
                            }
                        }

                        // Offer 3 adds a second button, region 36, that opens offer 5 through
                        // SupplyNextCallback. The button is left out of the group when item id is
                        // 3.
                        if(index == 3) {
                            if(useAltLayout()) {
                                confirmButton.setX(confirmButton.getX() - 90.0F);
                            }

                            PopButton rebornButton = new PopButton(supplyAtlas.findRegion("36"));
                            if(useAltLayout()) {
                                rebornButton.setPosition(panel.getX(Align.center) + 20.0F, panel.getY() + panel.getHeight());
                            } else {
                                rebornButton.setPosition(closeButton.getX(Align.center), closeButton.getY() + closeButton.getHeight() + 50.0F, Align.center);
                            }

                            if(ShopConfig.getItemId() != 3) {
                                group.addActor(rebornButton);
                            }

                            // When offer 1 is unavailable the second button is hidden, and the
                            // confirm button is centred at x 240 and gets the pulse skipped
                            // earlier.
                            if(!isAvailable(1)) {
                                confirmButton.pulse(1.2F);
                                confirmButton.setX(240.0F - confirmButton.getWidth() / 2.0F);
                                rebornButton.setVisible(false);
                            }

                            rebornButton.pulse(1.2F);
                            rebornButton.setClickListener(new SupplyNextCallback(group, background));
                        }

                        // With the battle HUD active, offer 7 only changes the close button's
                        // region.
                        if(BattleHud.getInstance().isActive() && index == 7) {
                            if(useAltLayout()) {
                                closeButton.setRegion(supplyAtlas.findRegion("X"));
                            } else {
                                closeButton.setRegion(supplyAtlas.findRegion("dq"));
                            }
                        }

                        // Every index except 7 stops here. Offer 7 moves its icon 64 left and 27
                        // up and adds it again, which puts it last in draw order; its centre ends
                        // 25 left of and 22 above the panel centre.
                        if(index != 7) {
                            break build;
                        }

                        icon.setPosition(icon.getX() - 64.0F, icon.getY() + 27.0F);
                        group.addActor(icon);
                        break build;
                    }
                }

            }
        }
    }

    /**
     * Shows offer 3's panel and banner with a fixed icon, region 44, and a single revive button
     * wired to DismissRunCallback with onDone. It records 3 as the selected index but leaves
     * inProgress and busy unchanged.
     */
    public static void openFreePrompt(Tickable onDone) {
        ShopConfig.setSelectedIndex(3);
        supplyAtlas = AssetLoader.loadAtlas("ui/supply.pack");
        supplyBgAtlas = AssetLoader.loadAtlas("ui/supply_bg.pack");
        Group group = new Group();
        DimBackground background = new DimBackground();
        background.setRect(0.0F, 0.0F, 480.0F, GameApplication.getDesignHeight());
        background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
        StageManager.addActorToGroup(Layer.ui, background);
        PopButton panel = new PopButton(supplyBgAtlas.findRegion(bgRegions[3]));
        panel.setPosition(240.0F, GameApplication.getHalfDesignHeight(), Align.center);
        group.addActor(panel);
        String labelKey = getLabelKey(3);
        if(!labelKey.equals("")) {
            addRewardLabel(3, panel, labelKey);
        }

        PopButton icon = new PopButton(supplyAtlas.findRegion("44"));
        icon.alignTo(panel, 4, 0.0F);
        icon.setPosition(panel.getX(Align.center), panel.getY(Align.center) - 10.0F, Align.center);
        if(!decorNames[3].equals("")) {
            UiHelper.playEffectOn(icon, decorNames[3], group);
        }

        group.addActor(icon);
        // This is the same hide rule as in open. For index 3 the region names differ, so the icon
        // stays visible.
        if(iconRegions[3].equals(bgRegions[3])) {
            icon.setVisible(false);
        }

        PopButton reviveButton = new PopButton(supplyAtlas.findRegion("mianfeifuhuo"));
        // The button's centre sits half its height above the panel top, so its bottom edge lies on
        // the panel's top edge.
        reviveButton.setPosition(panel.getX(Align.center), panel.getY() + panel.getHeight() + reviveButton.getHeight() / 2.0F, Align.center);
        reviveButton.pulse(1.2F);
        group.addActor(reviveButton);
        reviveButton.setClickListener(new DismissRunCallback(group, background, onDone));
        StageManager.addActorToGroup(Layer.ui, group);
        PopButton priceTag = new PopButton(supplyAtlas.findRegion("34"));
        float priceX = panel.getX() + panel.getWidth() - 30.0F;
        float panelY = panel.getY();
        priceTag.setAnchoredPosition(priceX, panelY + panel.getHeight() - 30.0F, 4);
        boolean extrasShown = showExtras;
        CounterLabel priceLabel = new CounterLabel(supplyAtlas.findRegion("33"), "\uffe5" + ShopConfig.intPrices[3] + ".oo", ".oi" + "\uffe5", -5, 4);
        priceLabel.setPosition(priceTag.getX(Align.center), priceTag.getY(Align.center));
        boolean extrasShownAfter = showExtras;
    }

    // What the close callbacks do inline: open works again and the atlas reference is dropped.
    public static void releaseDialog() {
        inProgress = false;
        supplyAtlas = null;
    }

    /**
     * Maps an index to a banner region: 14 to 22, 15 to 24, 18 to 25, and 3 and 20 to bumei1,
     * which addRewardLabel takes from ui/juqing.pack. Every other index gives an empty string.
     */
    private static String getLabelKey(int index) {
        return index == 15?"24":(index == 14?"22":(index == 18?"25":(index == 3?"bumei1":(index == 20?"bumei1":""))));
    }

    // Modes that place the close button inside the panel instead of beside the confirm button.
    private static boolean useAltLayout() {
        // True for item ids 4, 6, 7, 8 and 18, or when bonusEnabled, tutorialDone or chestOpened
        // is set. open calls it several times, and each call reads ShopConfig again.
        return ShopConfig.getItemId() == 4 || ShopConfig.getItemId() == 6 || ShopConfig.bonusEnabled || ShopConfig.tutorialDone || ShopConfig.chestOpened || ShopConfig.getItemId() == 7 || ShopConfig.getItemId() == 8 || ShopConfig.getItemId() == 18;
    }

    static {
        finished = false;
        confirmed = false;
        extraRegions = new String[]{"v5", "14", "14", "14", "14", "82", "82", "82", "82", "82", "82", "10", "11", "12"};
        iconRegions = new String[]{"v7", "15", "14", "23", "16", "11", "12", "13", "31", "28", "29", "27", "30", "32", "20", "18", "role", "v1", "17", "e1", "35"};
        bgRegions = new String[]{"v6", "06", "06", "06", "06", "03", "04", "05", "04", "04", "04", "04", "04", "04", "03", "03", "role", "v1", "06", "e1", "06"};
        rewardLabels = new String[]{"v6", "06", "06", GameText.point_reborn.getText(), "06", GameText.point_super.getText(), GameText.point_gold.getText(), ShopConfig.bonusEnabled?GameText.point_new_BD.getText():GameText.point_new.getText(), "04", "04", "04", "04", "04", "04", GameText.point_chanllenge.getText(), GameText.point_goods.getText(), "role", "v1", "06", "e1", GameText.point_luckfootball.getText()};
        // decorNames holds 22 entries, and index 18 also uses the coin effect.
        decorNames = new String[]{"ui_viprenwu_jide1", "ui_dingzhi_fghudun", "ui_dingzhi_fghudun", "ui_dingzhi_fghudun", "ui_dingzhi_fgjinbi", "ui_dingzhi_fgchaozhilibao", "ui_dingzhi_fgzhiyuan", "", "", "", "", "", "", "", "", "", "", "", "ui_dingzhi_fgjinbi", "", "", ""};
        showExtras = true;
    }
}
