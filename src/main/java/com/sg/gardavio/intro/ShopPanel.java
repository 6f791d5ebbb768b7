/*
 * Builds the shop as one group: a background, an OptionPanel wired to ShopCallback, the yuanzi
 * skeleton animation, a title sprite with its label, and five box images. Each box has a buy
 * button whose ShopItemListener carries the loop index. The first two boxes sit against the title
 * with a particle effect, and the other three form a row. Building the panel switches the music to
 * shangdian.ogg, and ShopCallback's onSure switches it back to bgm.ogg and removes the panel.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.PopButton;

public final class ShopPanel extends Group {
    /**
     * Only boxIds is read in this class, and only its first five entries, one per loop pass.
     */
    private String[] rewardIds = new String[]{"14", "14", "14", "12", "13", "15", "16"};
    private String[] itemIds = new String[]{"4", "5", "6", "7", "8", "", ""};
    private String[] boxIds = new String[]{"06", "07", "08", "09", "10", "", "", ""};
    private Group bannerGroup = new Group();
    private Group boxGroup = new Group();
    private TextureAtlas roleAtlas = AssetLoader.loadAtlas("ui/select_roles.pack");
    private TextureAtlas shopBgAtlas = AssetLoader.loadAtlas("ui/shop_bg.pack");
    private TextureAtlas shopAtlas = AssetLoader.loadAtlas("ui/shop.pack");
    private SkeletonActor yuanziAnimation;

    public ShopPanel() {
        PopButton bg = new PopButton(this.shopBgAtlas.findRegion("2"));
        bg.setPosition(0.0f, 0.0f);
        addActor(bg);

        OptionPanel panel = new OptionPanel(this.shopAtlas.findRegion("01"), new ShopCallback(this), false);
        addActor(panel);

        this.yuanziAnimation = SkeletonActor.loadSkeleton("yuanzi", true, AnimState.idel, false);
        this.yuanziAnimation.setPosition(365.0f, 175.0f);

        PopButton titleSprite = new PopButton(this.shopAtlas.findRegion("03"));
          titleSprite.setPosition(0.0f, GameApplication.getDesignHeight() / 2 - 354);
        addActor(titleSprite);

        Label titleLabel = UiHelper.createWrappedLabel(GameText.shop.getText(), Color.WHITE, 1.0f, 250.0f);
        UiHelper.placeLabelBeside(titleLabel, titleSprite, 10.0f, 0.0f);
        addActor(titleLabel);

        // Added after the title and its label, so it draws above them in the group's child order.
        addActor(this.yuanziAnimation);
        Group item = new Group();
        Effect effect = null;

        for (int i = 0; i < 5; ++i) {
            // Reset on each pass so that only the first two boxes, which create an effect, add one
            // to item.
            effect = null;
            PopButton image = new PopButton(this.shopAtlas.findRegion(this.boxIds[i]));
            PopButton buyBtn = new PopButton(this.shopAtlas.findRegion("05"));
            if (i <= 1) {
                image.alignTo(titleSprite, 2, i * 180);
                buyBtn.setPosition(image.getX() + 350.0f, image.getY() + 130.0f);
                effect = ParticleManager.spawnEffect("ui_shangcheng_baoxiang", item, 1.0f, 1.0f, true);
                effect.setPosition(image.getX() + 100.0f, image.getY(Align.center));
            } else {
                // The last three boxes form a row 158 apart, shifted left by 10: i = 2, 3 and 4
                // give x = -10, 148 and 306.
                image.setPosition((i - 2) * 158, GameApplication.getDesignHeight() - 260);
                image.setX(image.getX() - 10.0f);
                buyBtn.setPosition(image.getX() + 56.0f, image.getY() + 115.0f);
            }
            buyBtn.setClickListener(new ShopItemListener(this, i));
            item.addActor(image);
            if (effect != null) {
                item.addActor(effect);
            }
            item.addActor(buyBtn);
         // Each buy button gets its own ui_shangcheng_goumai effect inside item.
         ParticleManager.attachEffect(buyBtn, "ui_shangcheng_goumai", item, true);
        }
        addActor(item);
        SoundManager.selectMusic("shangdian.ogg");
        SoundManager.resumeMusic();
    }
}
