package com.sg.gardavio.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.action.aim.FlyAction;
import com.sg.gardavio.action.aim.ScatterAction;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.GameApplication;

/**
 * A collectible item.
 * <p>
 * It first scatters in a random direction, then flies to the hero once the hero
 * is within the pickup radius.
 */
public class ItemPickup extends CombatActor {
    
    // Map item type to sprite animation name
    private static final String[] itemNames = new String[]{
            "jinbi06",
            "huoli02",
            "huoli03",
            "zhuanhuan05",
            "jiaxie04",
            "baoxian01",
            "jinbi06", "jinbi07", "jinbi08",
            "jinbi06", "jinbi07", "jinbi08",
            "jinbi07", "hongbao"
    };
    
    // Shared callback run when the item reaches the hero
    private static ActorCallback flyCallback = new PickupCallback();
    
    Action scatterAction;   // Initial scatter animation
    Action flyAction;       // Fly-to-player animation

    public ItemPickup() {
        // Room for one hit box of four values; setType writes all four, so it must run before hit
        // tests.
        hitBoxes = new int[1][4];
    }

    /**
     * Starts the scatter movement after a delay.
     *
     * @param delay  Delay before scattering
     * @param velocity Scatter speed
     */
    public final void launch(float delay, int velocity) {
        // These three values are handed to ScatterAction below; the fields keep them on the actor
        // as well.
        this.velocity = velocity;
        // MathUtils.random(int, int) is inclusive, so this is 0 to 359.
        heading = MathUtils.random(0, 359);  // Random scatter direction
        duration = 9999999.0F;
        // Kept in a field so PickupFilter can remove this exact action once the hero is in range.
        scatterAction = Actions.sequence(
                Actions.delay(delay),
                ScatterAction.create(velocity, heading, duration, GameApplication.instance)
        );
        addAction(scatterAction);
    }

    /**
     * Animates item flying toward the player for collection.
     *
     * @param delay    Delay before flying starts
     * @param radius   Collection radius (-1 for any distance)
     * @param speed    Fly speed
     */
    public final void flyToPlayer(float delay, int radius, int speed) {
        UserPlane hero = SceneLayers.getHero();
        // Order matters: FlyAction comes after the PickupFilter step, and flyCallback, which
        // collects and releases the item, runs last.
        flyAction = Actions.sequence(
                Actions.delay(delay),
                ActionFactory.create(new PickupFilter(hero, radius)),
                FlyAction.create(hero, speed),
                ActionFactory.create(flyCallback)
        );
        addAction(flyAction);
    }

    @Override
    public final void setType(int type) {
        super.setType(type);
        // type indexes itemNames directly, so it must be 0 to 13 or this throws.
        setAnimation(itemNames[type], "g_0");
        hitBoxes[0][0] = -20;
        hitBoxes[0][1] = -20;
        hitBoxes[0][2] = 40;
        hitBoxes[0][3] = 40;
        
        // Attach an effect based on the item name
        if (itemNames[type].equals("huoli03")) {
            attachEffect("UI_daoju_huoliMAX");
            effect.setLoop(true);
        } else if (itemNames[type].equals("baoxian01")) {
            attachEffect("UI_daoju_bisha");
            effect.setLoop(true);
        } else if (itemNames[type].equals("huoli02") || itemNames[type].equals("jiaxie04")) {
            attachEffect("UI_daoju_huoliJia1");
            effect.setLoop(true);
        } else if (itemNames[type].equals("zhuanhuan05")) {
            attachEffect("UI_daoju_hudun");
            effect.setLoop(true);
        } else if (itemNames[type].equals("hongbao")) {
            attachEffect("UI_daoju_huoliJia1");
            effect.setLoop(true);
        }
    }
}
