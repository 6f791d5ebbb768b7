/*
 * Builds the achievement screen: onCreate sorts every Achievement into one list per tab, sorts
 * each list, then adds a background, an option panel, a skeleton actor, a title label and five tab
 * buttons to the UI layer, and builds one clipped, draggable group of items per tab. Only the
 * group at selectedIndex is visible, and showSelectedGroup hides the others and fades the chosen
 * one in. The constructor sizes all three per-tab arrays to five before onCreate runs. The steps
 * in onCreate depend on their order: lists are filled before groups are built, the atlas is loaded
 * before the layout, and groups exist before one is shown.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.ClippedGroup;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.intro.UiScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Five achievement tabs. Tab i shows group i, which is built from achievementLists[i]. That list
 * holds achievements whose getTab() is i.
 */
public final class AchievementScreen extends UiScreen
{
    /**
     * Atlas region names for the five tab buttons, in tab order, so tab 0 uses region "14" and tab
     * 2 uses "13".
     */
    private int[] tabRegionIds;
    private ClippedGroup[] groups;
    /**
     * Raw lists, one per tab, whose elements are cast back to Achievement when the items are
     * built.
     */
    private List[] achievementLists;
    /**
     * Loaded in onCreate before buildLayout and buildGroups, both of which read regions from it.
     */
    TextureAtlas atlas;
    /**
     * Index of the tab whose group is visible; it starts at 0, so the first tab shows on entry,
     * and it is package-visible, so other classes in the package can change it before calling
     * showSelectedGroup.
     */
    int selectedIndex;
    private SkeletonActor mumuActor;

    @Override
    public void onCreate()
    {
        super.onCreate();
        for (int i = 0; i < achievementLists.length; i++)
        {
            achievementLists[i] = new ArrayList();
        }
        for (int i = 0; i < Achievement.getCount(); ++i)
        {
            Achievement achievement = Achievement.getAchievement(i);
            // getTab() is used directly as an index, so it must be 0 to 4 or this throws
            // ArrayIndexOutOfBoundsException.
            achievementLists[achievement.getTab()].add(achievement);
        }
        // Sorting must finish before buildGroups, because items are stacked in list order.
        sortAchievements();

        atlas = loadAtlas("achievement");
        PopButton bgButton = new PopButton(loadAtlas("shop_bg").findRegion("2"));
        bgButton.setPosition(0, 0);
        StageManager.addActorToGroup(Layer.ui, bgButton);
        OptionPanel optionPanel = new OptionPanel(atlas.findRegion("03"), new RetryCallback(this), false);
        StageManager.addActorToGroup(Layer.ui, optionPanel);
        buildLayout();
        buildGroups();
        // Relies on buildGroups having filled every entry of groups; before that the entries are
        // null.
        showSelectedGroup();
    }

    private void sortAchievements()
    {
        for (int i = 0; i < achievementLists.length; i++)
        {
            Collections.sort(achievementLists[i], new RankComparator(this));
        }
    }

    private void buildGroups()
    {
        for (int i = 0; i < groups.length; i++)
        {
            ClippedGroup clipGroup = groups[i] = new ClippedGroup();
            Group view = new Group();
            for (int j = 0; j < achievementLists[i].size(); j++)
            {
                Achievement achievement = (Achievement) achievementLists[i].get(j);
                AchievementItem item = new AchievementItem(this, achievement);
                // Items stack 70 units apart, so three items sit at y 0, 70 and 140, and the view
                // height below becomes 210.
                item.setY(j * 70);
                item.setColor(1, 1, 1, 0);
                // The fade gets longer with position: item 0 appears at once and item 3 fades in
                // over 0.3 seconds.
                item.addAction(Actions.fadeIn(0.1f * j));
                view.addActor(item);
            }
            view.setHeight(achievementLists[i].size() * 70);
            // The drag listener is given the inner view, not the clipped outer group that holds
            // it.
            view.addListener(new ScrollDragListener(this, view));
            clipGroup.enableClipping(0, 480f);

            clipGroup.addActor(view);
            groups[i] = clipGroup;
            groups[i].setPosition(15, GameApplication.getDesignHeight() - 508);
            ClippedGroup oldGroup = groups[i];
            StageManager.addActorToGroup(Layer.ui, oldGroup);
        }
    }

    private void buildLayout()
    {
        mumuActor = SkeletonActor.loadSkeleton("mumu", true, AnimState.idel);
        mumuActor.setPosition(400, 220);
        StageManager.addActorToGroup(Layer.ui, mumuActor);

        PopButton profileButton = new PopButton(atlas.findRegion("02"));
        profileButton.setPosition(10, GameApplication.getDesignHeight() / 2 - 340);
        StageManager.addActorToGroup(Layer.ui, profileButton);
        Label titleLabel = UiHelper.createWrappedLabel(GameText.achievement.getText(), Color.WHITE, 1f, 300);
        UiHelper.placeLabelBeside(titleLabel, profileButton, 18, 0);
        StageManager.addActorToGroup(Layer.ui, titleLabel);

        PopButton tabPanel = new PopButton(atlas.findRegion("04"));
        tabPanel.setPosition(0, GameApplication.getDesignHeight() - 550);
        StageManager.addActorToGroup(Layer.ui, tabPanel);
        for (int i = 0; i < 5; i++)
        {
            int regionId = tabRegionIds[i];
            PopButton setButton = new PopButton(atlas.findRegion(regionId + ""));
            setButton.alignTo(tabPanel, 3, -10);
            // Tabs are placed 95 units apart, so tab 4 sits at x 380; this replaces the x that
            // alignTo set.
            setButton.setX(i * 95);
            setButton.setHitArea(0, 60);
            StageManager.addActorToGroup(Layer.ui, setButton);
            Actor newTag = UiHelper.addPointMarker(setButton, 0, 5, 0);
            setButton.setClickListener(new LevelSetListener(this, i));
            // Each tab's listeners carry its index i, and the updater also gets the tab's region
            // id and the marker returned by addPointMarker.
            setButton.setFrameListener(new IndexedRegionUpdater(this, i, setButton, regionId, newTag));
        }
    }

    final void showSelectedGroup()
    {
        for (int i = 0; i < groups.length; i++)
        {
            if (i != selectedIndex)
            {
                groups[i].setVisible(false);
            }
            else
            {
                groups[i].setVisible(true);
                ((Actor[]) groups[i].getChildren().items)[0].setColor(1, 1, 1, 0);
                ((Actor[]) groups[i].getChildren().items)[0].addAction(Actions.fadeIn(0.3F));
            }
        }
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    /**
     * Sizes the per-tab arrays to five; onCreate relies on these lengths, and the loop in
     * buildLayout always runs five times.
     */
    public AchievementScreen()
    {
        tabRegionIds = new int[]
        {
            14, 15, 13, 16, 17
        };
        groups = new ClippedGroup[5];
        achievementLists = new List[5];
    }
}
