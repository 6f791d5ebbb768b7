/*
 * Base for pooled battle actors, projectiles among them, keeping combat stats, local hit boxes, an
 * optional attached particle effect and a list of ActorAttack mounts built from BulletConfig
 * arrays. collidesWith walks each pair of non-empty boxes and writes their corners into the shared
 * static selfPoints and otherPoints. collidesWithBox then runs a bounding-box rejection, a corner
 * containment test and a midline crossing test, storing the overlap centre on the other actor.
 * Because those arrays and tempVector are static, collision calls must not overlap. release
 * detaches the actor, returns it to the pool recorded by create and frees its actions, effect and
 * mounts.
 */
package com.sg.gardavio.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Pools;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.animation.ActorCallback;
import com.sg.gardavio.animation.GameActor;
import com.sg.gardavio.audio.ShapeDrawer;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GeometryUtils;
import com.sg.gardavio.data.ObjectPool;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

/**
 * 战斗角色基础类。
 * <p>
 * 提供了战斗角色的基础功能，包括命中检测、伤害处理、
 * 特效渲染、攻击系统等功能。
 *
 */
public abstract class CombatActor extends GameActor implements Poolable {
	/**
	 * Each box is {left, bottom, width, height} in local units; boxes with zero or negative width
	 * or height are skipped by collidesWith but still drawn in debug mode.
	 */
	protected int[][] hitBoxes;
	/**
	 * Set by another actor's collidesWithBox to the centre of the overlap of the two boxes'
	 * bounding rectangles.
	 */
	protected float centerX;
	protected float centerY;
	public String pendingAnimation;
	protected String particleKey;
	protected Effect effect;
	/**
	 * Pool recorded by create; returnToPool frees into it once and then clears it.
	 */
	private Pool owningPool;
	protected Array components;
	protected String[] animationNames;
	protected float offsetX;
	protected float offsetY;
	protected BlendGroup owner;
	protected String effectName;
	public short type;
	/**
	 * -1 means not hit; isHit tests for >= 0, collidesWith ignores actors already hit, and reset
	 * restores -1.
	 */
	protected int hitIndex;
	protected float duration;
	protected float heading;
	protected float velocity;
	protected float minSpeed;
	protected float deltaSpeed;
	protected float maxSpeed;
	protected float maxTurnRate;
	protected short damagePercent;
	protected int maxHp;
	protected int hp;
	protected int attackPower;
	protected int defense;
	protected boolean speedChange;
	protected boolean hittable;
	protected boolean friendly;
	/**
	 * Scratch corner buffers, four x,y pairs each, shared by every actor; collidesWith fills them
	 * right before each collidesWithBox call.
	 */
	protected static final float[] selfPoints = new float[8];
	protected static final float[] otherPoints = new float[8];
	static Pool actorPool;
	/**
	 * FlushVisitor casts the visited actor and calls flush, applying any pending animation.
	 */
	private static ActorCallback visitor;
	private static Vector2 tempVector;

	static {
		actorPool = Pools.get(GameActor.class);
		visitor = new FlushVisitor();
		tempVector = new Vector2();
	}

	public CombatActor() {
		components = new Array();
		particleKey = "";
		hitIndex = -1;
	}

	/**
	 * The factory's pool is stored on the actor so returnToPool gives it back to the same pool;
	 * actions left from an earlier use are cleared.
	 */
	public static CombatActor create(ActorFactory factory) {
		Pool pool = ObjectPool.getPool(factory);
		CombatActor actor = (CombatActor) pool.obtain();
		actor.owningPool = pool;
		actor.clearActions();
		return actor;
	}

	public final int[][] getHitBoxes() {
		return hitBoxes;
	}

	public final float getCenterX() {
		return centerX;
	}

	public final float getCenterY() {
		return centerY;
	}

	public void playEffect() {
		Group group = SceneLayers.getEffectLayer();
		ParticleManager.spawnEffect(effectName, group, getX(), getY(), false);
	}

	public void playDeathSound() {
		// 默认实现空方法。
	}

	public void onDeath() {
		// 默认实现空方法。
	}

	/**
	 * Keeps the attached effect at the actor position plus the offset set by setOffset.
	 */
	public void update() {
		if (effect != null) {
			effect.setPosition(this.getX() + offsetX, this.getY() + offsetY);
		}
	}

	public void setHeading(float value) {
		this.heading = value;
	}

	public final void setOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public void setType(int value) {
		this.type = (short) value;
	}

	public final void setComponentEffect(String effect, int... indices) {
		for (int i : indices)
			((ActorAttack) components.get(i)).setEffectName(effect);
	}

	public final void startComponents(int... indices) {
		for (int i : indices)
			((ActorAttack) components.get(i)).startAction();
	}

	/**
	 * A null array leaves the current mounts in place; otherwise old mounts are stopped and freed,
	 * and one mount per spec is added in order, so mount i uses attackSpecs[i].
	 */
	public void initComponents(BulletConfig[] attackSpecs) {
		if (attackSpecs != null) {
			clearComponents();
			for (int i = 0; i < attackSpecs.length; i++) {
				ActorAttack attack = ActorAttack.create();

				attack.setActor(this);

				attack.setSpec(attackSpecs[i]);

				attack.setOffsetX(attackSpecs[i].getOffX());

				attack.setOffsetY(attackSpecs[i].getOffY());

				components.add(attack);
			}
		}
	}

	public final void setAnimationNames(String[] names) {
		animationNames = names;
	}

	public final void setHitBoxes(int[][] boxes) {
		hitBoxes = boxes;
	}

	/**
	 * 检查点是否包含在自身的一个hitBox内部。
	 *
	 * @param worldX   点的X坐标
	 * @param worldY   点的Y坐标
	 * @param hitBox 边界框
	 * @return 是否包含该点
	 */
	public final boolean containsPoint(float worldX, float worldY, int[] hitBox) {
		int left = hitBox[0];
		int bottom = hitBox[1];
		int width = hitBox[2];
		int height = hitBox[3];

		float originalOriginX = getOriginX();
		float originalOriginY = getOriginY();

		// Zeroing the origin makes the conversion rotate and scale about the actor's position,
		// where box coordinates start; the origin is restored right after.
		setOrigin(0, 0);
		parentToLocalCoordinates(tempVector.set(worldX, worldY));
		setOrigin(originalOriginX, originalOriginY);

		// Left and bottom edges are inside, right and top are not: for {0, 0, 10, 20}, x = 10 is
		// outside.
		return tempVector.x >= left && tempVector.x < left + width
				&& tempVector.y >= bottom && tempVector.y < bottom + height;
	}

	/**
	 * 检查当前角色是否与另一个角色碰撞。
	 * <p>
	 * 检测流程：
	 * <ol>
	 * <li>AABB快速排除测试</li>
	 * <li>四边形包含测试</li>
	 * <li>边线相交检测</li>
	 * </ol>
	 *
	 * @param other 另一个战斗角色
	 * @return 如果两个角色碰撞返回true，否则返回false
	 */
	public boolean collidesWith(CombatActor other) {
		boolean result = false;
		if (!other.isHit()) {
			for (
					int[] box :
					hitBoxes) {
				if (box[2] > 0 && box[3] > 0) {
					// Self corners are computed once per self box and other corners once per other
					// box, because collidesWithBox reads both shared arrays.
					GeometryUtils.computeCorners(this, box, selfPoints);

					for (int[] hitBox : other.hitBoxes) {
						if (hitBox[2] > 0 && hitBox[3] > 0) {

							GeometryUtils.computeCorners(other, hitBox, otherPoints);

							if (collidesWithBox(box, hitBox, other)) {
								return true;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Expects selfPoints and otherPoints to hold the corners of hitBox and otherBox.
	 */
	protected final boolean collidesWithBox(int[] hitBox, int[] otherBox, CombatActor other) {
		float minSelfX = selfPoints[0];
		float maxSelfX = selfPoints[0];
		float minSelfY = selfPoints[1];
		float maxSelfY = selfPoints[1];

		float minOtherX = otherPoints[0];
		float maxOtherX = otherPoints[0];
		float minOtherY = otherPoints[1];
		float maxOtherY = otherPoints[1];
		// 更新AABB边界
		for (
				int i = 0;
				i < selfPoints.length; i += 2) {
			minSelfX = Math.min(minSelfX, selfPoints[i]);
			maxSelfX = Math.max(maxSelfX, selfPoints[i]);
			minSelfY = Math.min(minSelfY, selfPoints[i + 1]);
			maxSelfY = Math.max(maxSelfY, selfPoints[i + 1]);

			minOtherX = Math.min(minOtherX, otherPoints[i]);
			maxOtherX = Math.max(maxOtherX, otherPoints[i]);
			minOtherY = Math.min(minOtherY, otherPoints[i + 1]);
			maxOtherY = Math.max(maxOtherY, otherPoints[i + 1]);
		}

		boolean collides;
		float maxX;
		// AABB重叠测试 - 如果AABB不相交，直接返回false
		if (!(minSelfX >= maxOtherX)) {
			if (!(maxSelfX <= minOtherX)) {
				if (!(minSelfY >= maxOtherY)) {
					if (!(maxSelfY <= minOtherY)) {
						collides = true;
					} else {
						collides = false;
					}
				} else {
					collides = false;
				}
			} else {
				collides = false;
			}
		} else {
			collides = false;
		}

		if (!collides) return false;

		// 计算碰撞中心点
		float minX = Math.max(minSelfX, minOtherX);
		maxX = Math.min(maxSelfX, maxOtherX);
		other.centerX = (minX + maxX) / 2;

		float minY = Math.max(minSelfY, minOtherY);
		float maxY = Math.min(maxSelfY, maxOtherY);
		other.centerY = (minY + maxY) / 2;

		// 检查顶点包含关系
		boolean collision = false;

		for (
				int j =
						0;
				j < selfPoints.length; j += 2) {
			// Each corner of the other box is tested in this box and each corner of this box in
			// the other; once true, later checks are short-circuited.
			collision = collision || containsPoint(otherPoints[j], otherPoints[j + 1], hitBox)
					|| other.containsPoint(selfPoints[j], selfPoints[j + 1], otherBox);
		}

		if (!collision) {
			// 边线相交检测
			for (int j = 0; j < 4; j += 2) {
				float x1 = (selfPoints[j] + selfPoints[j + 2]) / 2;
				float y1 = (selfPoints[j + 1] + selfPoints[j + 3]) / 2;
				float x2 = (selfPoints[(j + 4) % 8] + selfPoints[(j + 6) % 8]) / 2;
				float y2 = (selfPoints[(j + 5) % 8] + selfPoints[(j + 7) % 8]) / 2;

				for (int k = 0; k < 4; k += 2) {
					float x3 = (otherPoints[k] + otherPoints[k + 2]) / 2;
					float y3 = (otherPoints[k + 1] + otherPoints[k + 3]) / 2;
					float x4 = (otherPoints[(k + 4) % 8] + otherPoints[(k + 6) % 8]) / 2;
					float y4 = (otherPoints[(k + 5) % 8] + otherPoints[(k + 7) % 8]) / 2;

					if (GeometryUtils.segmentIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
						float midX = GeometryUtils.getPointX();
						float midY = GeometryUtils.getPointY();
						if (containsPoint(midX, midY, hitBox)) {
							return true;
						}
					}
				}
			}
		}

		return collision;
	}

	public final void setVelocity(float value) {
		this.velocity = value;
	}

	/**
	 * The point is stored in GeometryUtils first and transformed with the origin briefly zeroed,
	 * as in containsPoint; ActorAttack reads the result from the returned array or from
	 * GeometryUtils.
	 */
	public final float[] transformPoints(float x, float y) {
		GeometryUtils.setPoint(x, y);
		float originalOriginX = getOriginX();
		float originalOriginY = getOriginY();

		setOrigin(0, 0);
		float[] result = GeometryUtils.transformPoint(this);
		setOrigin(originalOriginX, originalOriginY);

		return result;
	}

	public final void setKind(int value) {
		this.type = (short) value;
	}

	public final void stopComponents(int... components) {
		for (int i : components)
			((ActorAttack) this.components.get(i)).stopAction();
	}

	public final int getType() {
		return type;
	}

	public final void setEffectName(String effect) {
		this.effectName = effect;
	}

	public final void setSpeedChange(boolean value) {
		this.speedChange = value;
	}

	public final void setDeltaSpeed(float value) {
		this.deltaSpeed = value;
	}

	/**
	 * Replaces only the first box; hitBoxes must already hold at least one entry.
	 */
	public final void setHitBox(int[] hitBox) {
		hitBoxes[0] = hitBox;
	}

	public boolean isHpAtMost(int value) {
		return hp <= value;
	}

	public final boolean isHittable() {
		return hittable;
	}

	/**
	 * The old effect is freed only while it still has a parent; the new one starts at 0,0 and is
	 * moved by update.
	 */
	public void attachEffect(String effectName) {
		if (effect != null && effect.getParent() != null) {
			effect.free();
		}

		effect = ParticleManager.spawnEffect(effectName, SceneLayers.getSpriteEffects(), 0.0F, 0.0F, true);
	}

	public final void setMinSpeed(float value) {
		this.minSpeed = value;
	}

	/**
	 * Also refills hp to the new maximum.
	 */
	public final void setMaxHp(int value) {
		maxHp = value;
		hp = value;
	}

	public final void markHittable() {
		hittable = true;
	}

	public final void setMaxSpeed(float value) {
		this.maxSpeed = value;
	}

	public final void setDamagePercent(int value) {
		this.damagePercent = (short) value;
	}

	public final void setMaxTurnRate(float value) {
		this.maxTurnRate = value;
	}

	public final ActorAttack getComponent(int index) {
		return (ActorAttack) components.get(index);
	}

	public final boolean isFriendly() {
		return friendly;
	}

	public final int getHp() {
		return hp;
	}

	public final void setDuration(float value) {
		this.duration = value;
	}

	public final void setHp(int value) {
		this.hp = value;
	}

	public final int getMaxHp() {
		return maxHp;
	}

	/**
	 * Does nothing once hp is 0 or less; otherwise hp is clamped at 0 and onDeath runs. Example:
	 * hp 5 taking 8 ends at 0 with one onDeath call. A negative value raises hp without a cap.
	 */
	public void takeDamage(int value) {
		if (hp > 0) {
			hp -= value;
			if (hp <= 0) {
				hp = 0;
				onDeath();
			}
		}
	}

	public final int getDamagePercent() {
		return damagePercent;
	}

	public final void setAttackPower(int value) {
		this.attackPower = value;
	}

	public final float getHeading() {
		return heading;
	}

	public final String getParticleKey() {
		return particleKey;
	}

	public final BlendGroup getOwner() {
		return owner;
	}

	/**
	 * Steps run in this order: detach from the parent, return to the pool, then clear actions, the
	 * effect and the mounts; the result is true in every case.
	 */
	public boolean release() {
		this.remove();
		returnToPool();
		clearActions();
		disposeEffect();
		clearComponents();

		return true;
	}

	public void disposeEffect() {
		if (effect != null) {
			effect.free();
			effect = null;
		}
	}

	/**
	 * owningPool is cleared after freeing, so a second call only resets the actor.
	 */
	public void returnToPool() {
		if (owningPool != null) {

			owningPool.free(this);
			owningPool = null;
		} else {
			reset();
		}
	}

	public void startAllComponents() {
		for (int i = 0; i < components.size; ++i) {
			ActorAttack component = (ActorAttack) components.get(i);
			component.startAction();
		}
	}

	public void stopAllComponents() {
		for (int i = 0; i < components.size; ++i) {
			ActorAttack component = (ActorAttack) components.get(i);
			component.stopAction();
		}
	}

	/**
	 * Actions are stopped first, which removes them from this actor and releases held lasers; then
	 * mounts are freed from the end backwards so removeIndex does not shift entries not yet
	 * visited.
	 */
	public final void clearComponents() {
		stopAllComponents();
		for (int i = components.size - 1; i >= 0; i--) {
			ActorAttack component = (ActorAttack) this.components.get(i);
			component.free();
			this.components.removeIndex(i);
		}
	}

	/**
	 * Restores scale, rotation, hit state and animation fields; stats, hit boxes and offsets keep
	 * their old values.
	 */
	@Override
	public void reset() {
		super.reset();
		setScale(1.0F, 1.0F);
		setRotation(0.0F);
		hitIndex = -1;
		pendingAnimation = null;
		particleKey = "";
	}

	public final void clearComponentEffects() {
		for (int i = 0; i < components.size; ++i) {
			ActorAttack component = (ActorAttack) components.get(i);
			component.setEffectName(null);
		}
	}

	@Override
	public void setRotation(float degrees) {
		degrees = -degrees % 360.0F;

		super.setRotation(degrees < 0.0F ? degrees + 360.0F : degrees);
	}

	public final boolean isHit() {
		return hitIndex >= 0;
	}

	public final boolean isAlive() {
		return hp > 0;
	}

	public final int getAttackPower() {
		return attackPower;
	}

	public final int getDefense() {
		return defense;
	}

	public final void flushPendingAnimation() {
		// The pending animation is applied once and then cleared.
		if (pendingAnimation != null) {
			setAnimation(getTypeName(), pendingAnimation, particleKey);
			pendingAnimation = null;
		}
	}

	/**
	 * Installs the shared FlushVisitor as the animation listener; its visit calls flush on this
	 * actor.
	 */
	public final void acceptVisitor() {
		setAnimationListener(visitor);
	}

	public final void flush() {
		flushPendingAnimation();
	}

	public final void setPendingAnimation(String name) {
		pendingAnimation = name;
	}

	public final void setFriendly(boolean value) {
		friendly = value;
	}

	/**
	 * 绘制战斗角色。
	 * <p>
	 * 当调试模式开启时，会绘制所有hitBox的边界框。
	 *
	 * @param batch      精灵批处理器
	 * @param parentAlpha 父级透明度
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Each debug rectangle uses scaled box offsets and an origin of minus that offset, so it
		// turns about the actor position by getRotation.
		super.draw(batch, parentAlpha);
		// 绘制hitBox用于调试
		if (GameApplication.debugHitBoxes) {
			for (int[] hitBox :
					hitBoxes) {
				// 计算绘制位置（考虑缩放和旋转）
				float x = getX() + hitBox[0] * getScaleX();
				float y = getY() + hitBox[1] * getScaleY();
				float width = hitBox[2] * getScaleX();
				float height = hitBox[3] * getScaleY();
				float originX = -hitBox[0] * getScaleX();
				float originY = -hitBox[1] * getScaleY();
				// 绘制红色边界框
				ShapeDrawer.drawRect(batch, Color.RED, x, y, width, height, originX, originY, getRotation());
			}
		}
	}
}
