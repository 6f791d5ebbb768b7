/*
 * Builds one row of the achievement list as a scene2d Group: a background frame, a reward-type
 * icon, two text labels, an amount counter and a claim button with a particle effect. The
 * constructor picks atlas regions by reward type and by state. act re-reads the achievement's
 * state every frame, so the claim button's image, touchability and effect follow state changes
 * made elsewhere. Clicks on the claim button go to a CloseActionHandler that holds this row and
 * the screen.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

final class AchievementItem extends Group {
    final AchievementScreen screen;
    /**
     * Indexed by getRewardType, so reward types must be 0 to 3; any other value throws in the
     * constructor.
     */
    private String[] rewardIcons = {"09", "10", "11", "09"};
    private String[] stateIcons = new String[]{"07", "06", "08"}; // 按状态切换的领取图标，状态1可领取
    /**
     * Kept as a reference rather than copied values, because act reads its current state every
     * frame.
     */
    Achievement data;

    private PopButton bgFrame; // 背景
    private PopButton iconFrame; // 奖励类型图标
    private PopButton claimFrame; // 领取按钮/已领取标记
    private Label nameLabel;
    private Label descLabel;
    private CounterLabel starEffect; // 奖励数量
    Effect claimEffect; // 可领取时显示的特效

    public AchievementItem(AchievementScreen achievementScreen, Achievement achievement) {
        super();
        screen = achievementScreen;
        data = achievement;
        int rewardType = achievement.getRewardType();
        int state = achievement.getState();
        String title = achievement.getTitle();
        String description = achievement.getDescription();
        int amount = achievement.getAmount();
        bgFrame = new PopButton(achievementScreen.atlas.findRegion("05"));
        iconFrame = new PopButton(achievementScreen.atlas.findRegion(rewardIcons[rewardType]));
        claimFrame = new PopButton(achievementScreen.atlas.findRegion(stateIcons[state]));

        // nameLabel shows the description in gray at y 40, and descLabel shows the title in blue
        // at y 20, so the title sits below the description.
        nameLabel = UiHelper.createLabel(description, Color.GRAY);
        descLabel = UiHelper.createLabel(title, Color.BLUE);

        starEffect = new CounterLabel(achievementScreen.atlas.findRegion("12"), amount, -2, (byte) 7);
        setHeight(bgFrame.getHeight());
        setWidth(bgFrame.getWidth());
        addActor(bgFrame);

        iconFrame.setPosition(40, 38, Align.center);
        addActor(iconFrame);

        descLabel.setPosition(80, 20);

        addActor(descLabel);
        nameLabel.setPosition(80, 40);
        addActor(nameLabel);

        claimFrame.setPosition(400, 40, Align.center);
        addActor(claimFrame);

        starEffect.setPosition(65, 65, Align.center);
        starEffect.setScaleX(.8f);

        addActor(starEffect);

        // Starts disabled; act enables it only while the state is 1.
        claimFrame.setTouchable(Touchable.disabled);

        claimEffect = ParticleManager.attachEffect(claimFrame, "ui_chengjiu_lingqv", this, true);
        // Created once and hidden; act only toggles its visibility afterwards.
        claimEffect.setVisible(false);

        claimFrame.setClickListener(new CloseActionHandler(this, achievementScreen));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Looks the region up again every frame from the current state, which must stay within 0
        // to 2 to index stateIcons.
        claimFrame.setRegion(screen.atlas.findRegion(stateIcons[data.getState()]));
        if (data.getState() == 1) {
            claimFrame.setTouchable(Touchable.enabled);
            claimEffect.setVisible(true);
        } else {
            claimFrame.setTouchable(Touchable.disabled);
            claimEffect.setVisible(false);
        }
    }
}
