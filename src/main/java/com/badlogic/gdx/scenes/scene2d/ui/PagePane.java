/*
 * Shows one actor of a page list at a time inside a clipped group, with one indicator button per
 * page (kept in buttonGroup at the same index as its page) and optional previous and next arrow
 * buttons. computePages is the hub: from curPageIndex it picks the current page and its
 * neighbours, wrapping when looping, rebuilds the children and places the buttons. Page changes,
 * adds, removes and resizes end in it, or in setIndex, which repeats its steps. Drags and flings
 * move drawOffsetX/drawOffsetY, and act advances a started fling each frame until its distance is
 * covered, then flipPage changes the index. layout and act keep the neighbours one page width or
 * height beside the current page so they slide in with the offset.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * 页面面板
 * 
 * <pre>
 * 参数解释:
 * useflip 是否启用翻页动画及拖动翻页
 * 		true:启用
 * 		false:直接切换页面
 * 
 * isVertical 竖页或横页
 * 		true:竖页
 * 		false:横页
 * 
 * isLoop 是否支持循环翻页
 * 		true:最后一页可以翻到第一页,第一页可以翻到最后一页
 * 		false:不能翻页至不存在的页面
 * 
 * usePreviousAndNextButton 是否启用上下页按钮
 * 		true:启用
 * 		false:禁用
 * 
 * poiterSpace 页码按钮间隔
 * margins 	页码按钮到面板边的距离
 * </pre>
 *
 */
public class PagePane extends WidgetGroup implements GTouchConflictPane {
	/** 正在拖动 */
	boolean inDragPage;
	/** 正在移动 */
	boolean inFling;
	/** X方向的拖动偏移量 */
	float drawOffsetX;
	/** Y方向的拖动偏移量 */
	float drawOffsetY;
	/** 正在展示的一页 */
	private Actor current;
	/** 正在展示的一页的向后一个 */
	private Actor next;
	/** 正在展示的一页的向前一个 */
	private Actor previous;

	/** 面板的所有页面 */
	public Array pages = new Array();
	/** 页码按钮组 */
	ButtonGroup buttonGroup = new ButtonGroup();
	/** 当前正在展示的页面下标 */
	public int curPageIndex = 0;
	/** 由页码按钮触发的翻页动画,此时页码已提前设置 */
	boolean autoFling = false;
	/**
	 * Set in layout to the pane's own size; draw clips all children to it, so neighbours placed
	 * beside the current page stay hidden until dragged in.
	 */
	private Rectangle pageBounds = new Rectangle();
	/**
	 * Output of Stage.calculateScissors, the clip area pushed on the ScissorStack in draw.
	 */
	private Rectangle firstScissors = new Rectangle();
	/**
	 * Speed of the fling animation, in pixels per second of offset change.
	 */
	private float flingSpeed = DEFAULT_FLING_SPEED;
	/** 页面响应 */
	private boolean responseInvalid = true;
	/**
	 * Drag and fling listener; attached at construction only when useflip is true, and later added
	 * or removed by setTouchResponseInvalid.
	 */
	private ActorGestureListener flickScrollListener;
	/** 是否竖向翻页 */
	boolean isVertical;
	/** 是否支持循环翻页 */
	boolean isLoop;

	/**
	 * Supplies the style for default page buttons; the arrow styles are read only in the
	 * constructor.
	 */
	private PagePaneStyle style;
	/** 页码按钮间隔*/
	private float poiterSpace;
	/** 页码按钮到面板边的距离*/
	private float margins;
	/**
	 * When true, computePages re-adds the arrow buttons after clearing the children and places
	 * them unless they were placed by hand.
	 */
	private boolean usePreviousAndNextButton;
	/**
	 * When true, every computePages call moves the page buttons back to their computed spots,
	 * overwriting manual moves.
	 */
	private boolean autoAlignPageButton;
	/** 上页按钮*/
	private ImageButton previousButton;
	/** 下页按钮*/
	private ImageButton nextButton;
	/** 翻页方向 */
	private float flingDirection;
	/** 翻页动画需要移动的距离 */
	private float flingDistance;
	/** 上一页按钮位置是否已手动设置*/
	private boolean previousButtonLocated;
	/** 下一页按钮位置是否已手动设置*/
	private boolean nextButtonLocated;

	/**
	 * Animated paging, horizontal, no looping, default style, 20 px button spacing, 15 px margin
	 * and arrow buttons on.
	 */
	public PagePane() {
		this(true, false, false, new PagePaneStyle(), 20, 15, true);
	}

	/**
	 * Field initializers, including useflip = true further down, run right after super(), so the
	 * argument assigned here is the value kept.
	 */
	public PagePane(boolean useflip, boolean isVertical, boolean isLoop, PagePaneStyle style, float poiterSpace,
			float margins, boolean usePreviousAndNextButton) {
		super();
		this.useflip = useflip;
		this.isVertical = isVertical;
		this.isLoop = isLoop;
		this.style = style;
		this.poiterSpace = poiterSpace;
		this.margins = margins;
		this.usePreviousAndNextButton = usePreviousAndNextButton;
		autoAlignPageButton = true;
		previousButton = new ImageButton(style.previousButtonStyle);
		nextButton = new ImageButton(style.nextButtonStyle);
		// Must run after both arrow buttons exist, since it attaches their listeners and its
		// computePages adds them as children.
		initialize();
	}

	public PagePane(boolean useflip, boolean isVertical, boolean isLoop, PagePaneStyle style, boolean usePreviousAndNextButton) {
		this(useflip, isVertical, isLoop, style, 20, 15, usePreviousAndNextButton);
		// Set after initialize, when no pages exist yet, so it only stops page buttons added later
		// from being auto-placed.
		autoAlignPageButton = false;
	}

	/**
	 * Attaches to the newest button, at index pages.size - 1, so a caller must add the button and
	 * its page before calling this.
	 */
	private void addPageButtonListener() {
		final Button button = (Button) buttonGroup.getButtons().get(pages.size - 1);
		button.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonInt) {
				boolean handle = false;
				if (!inFling) {
					drawOffsetX = 0;
					drawOffsetY = 0;
					// Looked up by identity at tap time, so the index stays right after removePage
					// shifts the buttons.
					int index = buttonGroup.getButtons().indexOf(button, true);
					if (index != curPageIndex) {
						if (useflip) {
							int skip = index - curPageIndex;
							// The index is set before the animation and autoFling stops flipPage
							// from stepping again. Example: on page 1, tapping button 4 gives skip
							// 3, curPageIndex 4 and a forward slide over a full page, after which
							// flipPage only recomputes.
							curPageIndex = index;
							if (skip != 0) {
								autoFling = true;
								startPageFly(skip < 0 ? -1 : 1, isVertical ? getHeight() : getWidth());
							}
						} else {
							curPageIndex = index;
							computePages();
						}
						handle = true;
					}
				} else {
					// While a fling runs, the result is whatever InputListener's own touchDown
					// returns.
					handle = super.touchDown(event, x, y, pointer, buttonInt);
					if (handle) {
						GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
					}
				}
				return handle;
			}

		});
	}

	final void computePages() {
		// Clearing autoFling here makes the next fling step the index again.
		current = null;
		previous = null;
		next = null;
		autoFling = false;
		int size = pages.size;
		if (curPageIndex < size)
			current = (Actor) pages.get(curPageIndex);
		// Neighbours wrap only when looping with two or more pages; with exactly two, previous and
		// next are the same actor.
		if (curPageIndex - 1 >= 0)
			previous = (Actor) pages.get(curPageIndex - 1);
		else if (isFristPage() && size > 1 && isLoop)
			previous = (Actor) pages.get(size - 1);
		if (curPageIndex + 1 < size)
			next = (Actor) pages.get(curPageIndex + 1);
		else if (isLastPage() && size > 1 && isLoop)
			next = (Actor) pages.get(0);
		// Added order sets draw order: neighbours first, then the current page on top of them,
		// then the buttons above all pages.
		clearChildren();
		if (previous != null)
			super.addActor(previous);
		if (next != null)
			super.addActor(next);
		if (current != null)
			super.addActor(current);
		if (usePreviousAndNextButton) {
			super.addActor(previousButton);
			super.addActor(nextButton);

			if (isVertical) {
				float self_center_x = (getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(self_center_x, getHeight() - previousButton.getHeight());
				if (!nextButtonLocated)
					nextButton.setPosition(self_center_x, 0);
			} else {
				float self_center_y = (getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(0, self_center_y);
				if (!nextButtonLocated)
					nextButton.setPosition(getWidth() - nextButton.getWidth(), self_center_y);
			}
		}
		// Buttons are spread along the paging axis, centred on the pane. Example: horizontal,
		// width 400, five pages, spacing 20: first centre x = (400 - 80) / 2 = 160, then 180 to
		// 240, y = margins; subtracting half the min size makes these the button centres.
		if (size > 0) {
			float circlePositionX = 0;
			float circlePositionY = 0;
			float deltaX = 0;
			float deltaY = 0;
			if (isVertical) {
				//竖向
				circlePositionX+=margins;
				circlePositionY=(getHeight()-poiterSpace*(size-1))/2;
				deltaY =poiterSpace;
			}else {
				//横向
				circlePositionX+=(getWidth()-poiterSpace*(size-1))/2;
				circlePositionY+=margins;
				deltaX =poiterSpace;
			}
			
			for (int i = 0; i < size; i++) {
				Button b = (Button) buttonGroup.getButtons().get(i);
				super.addActor(b);
				if (autoAlignPageButton)
					b.setPosition(circlePositionX - b.getMinWidth() / 2 + i * deltaX,
							circlePositionY - b.getMinHeight() / 2 + i*deltaY);
			}
			((Button) buttonGroup.getButtons().get(curPageIndex)).setChecked(true);
		}
		invalidate();
	}

	/** 按方向切换当前页 */
	private void flipPage(float skip) {
		// -1 steps back and any other value steps forward; at either end the index wraps only when
		// looping, otherwise it stays.
		if (!autoFling) {
			if (skip == -1) {
				if (curPageIndex > 0)
					curPageIndex--;
				else
					if (isLoop && pages.size > 0)
						curPageIndex = pages.size - 1;
			} else {
				if (curPageIndex < pages.size - 1)
					curPageIndex++;
				else
					if (isLoop)
						curPageIndex = 0;
			}
		}
		computePages();
	}

	private Vector2 getCurrentPageXY() {
		// Only the offset along the paging axis is used, so a diagonal drag moves pages on one
		// axis only.
		float x = isVertical ? 0 : drawOffsetX, y = isVertical ? drawOffsetY : 0;
		// Returns the shared static vector, so callers must read it before the next position call.
		return tempVector2.set(x, y);
	}

	private Vector2 getNextPageXY() {
		//在当前页面之后
		Vector2 temp = getCurrentPageXY();
		// Horizontal next page sits one width to the right; vertical next page sits one height
		// below.
		float x = isVertical ? temp.x : temp.x + getWidth();
		float y = isVertical ? temp.y - getHeight() : temp.y;
		return tempVector2.set(x, y);
	}

	private Vector2 getPreviousPageXY() {
		Vector2 temp = getCurrentPageXY();
		// Mirror of getNextPageXY: left of the current page, or one height above it.
		float x = isVertical ? temp.x : temp.x - getWidth();
		float y = isVertical ? temp.y + getHeight() : temp.y;
		return tempVector2.set(x, y);
	}

	private void initialize() {
		previousButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Ignored during a drag or fling, and on the first page unless looping.
				if (!inDragPage && !inFling && (curPageIndex > 0 || isLoop)) {
					if (useflip) {
						startPageFly(-1, isVertical ? getHeight() : getWidth());
					} else {
						if (curPageIndex > 0)
							curPageIndex--;
						else if (pages.size > 0)
							curPageIndex = pages.size - 1;
						computePages();
					}
				}
			}
		});
		nextButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!inDragPage && !inFling && (curPageIndex < pages.size - 1 || isLoop)) {
					if (useflip) {
						startPageFly(1, isVertical ? getHeight() : getWidth());
					} else {
						if (curPageIndex < pages.size - 1)
							curPageIndex++;
						else
							curPageIndex = 0;
						computePages();
					}
				}
			}
		});

		flickScrollListener = new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
				// Sign is normalised so positive means forward: a leftward swipe horizontally, an
				// upward one vertically in y-up stage coordinates.
				float velocity = isVertical ? velocityY : -velocityX;
				float distance = isVertical ? getHeight() : getWidth();
				//变化速度大于150，满足翻页要求
				if (Math.abs(velocity) > 150) {
					float fly = velocity / Math.abs(velocity);
					if (fly == 1 && isLastPage() && !isLoop)
						return;
					if (fly == -1 && isFristPage() && !isLoop)
						return;
					// Clearing the drag leaves act to move the pages by the fling alone.
					inDragPage = false;
					// A full page distance means act will call flipPage when it is covered.
					startPageFly(fly, distance);
				}
			}

			public boolean handle(Event e) {
				boolean handled = false;
				if (super.handle(e)) {
					if (((InputEvent) e).getType() == InputEvent.Type.touchDown) {
						GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
					}
					handled = true;
				}
				return handled;
			}

			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				//开始拖动
				if (!inFling) {
					inDragPage = true;
					// Both offsets add up, but positions read only the one on the paging axis.
					drawOffsetX += deltaX;
					drawOffsetY += deltaY;
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GTouchConflictPane.setTouchResponseInvalid(PagePane.this, true);
				super.touchUp(event, x, y, pointer, button);
				//结束拖动
				inDragPage = false;
				if (!inFling) {
					// Positive offset means content moved toward the previous page, to the right
					// horizontally or down vertically.
					float offset = isVertical ? -drawOffsetY : drawOffsetX;
					float center = isVertical ? getHeight() / 2 : getWidth() / 2;
					//偏移向右
					if (offset >= 0 && offset < center)
						startPageFly(1, 0);
					else if (offset >= 0 && offset >= center) {
						if (curPageIndex == 0 && !isLoop)
							startPageFly(1, 0);
						else
							startPageFly(-1, center * 2);
					} else if (offset < 0 && -offset < center)
						startPageFly(-1, 0);
					else if (offset < 0 && -offset >= center) {
						if (curPageIndex == pages.size - 1 && !isLoop)
							startPageFly(-1, 0);
						else
							startPageFly(1, center * 2);
					}
				}
			}
		};
		if (useflip)
			addListener(flickScrollListener);
		// With no pages yet, this only places the arrow buttons.
		computePages();
	}

	/** 开始翻页动画 */
	final void startPageFly(float flingDirection, float flingDistance) {
		inFling = true;
		this.flingDirection = flingDirection;
		this.flingDistance = flingDistance;
	}

	public void act(float delta) {
		super.act(delta);
		if (inFling) {
			//按翻页方向移动,移动距离达到翻页距离时结束动画
			if (isVertical)
				drawOffsetY += flingSpeed * delta * flingDirection;
			else
				drawOffsetX -= flingSpeed * delta * flingDirection;

			// Ends once the offset passes the target in the fly direction. Example: direction -1,
			// distance 400, start 250: drawOffsetX grows to 400, flipPage(-1) runs, then both
			// offsets reset to 0.
			if (!isVertical && -drawOffsetX * flingDirection >= flingDistance) {
				if (flingDistance >= getWidth()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0;
				// Invalidating makes layout place the new pages at offset 0.
				invalidate();
			}
			if (isVertical && drawOffsetY * flingDirection >= flingDistance) {
				if (flingDistance >= getHeight()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0;
				invalidate();
			}
		}
		// act sets positions each frame because layout moves only Layout pages and only after
		// invalidation.
		if (inDragPage || inFling) {
			//重新定位位置
			if (current != null) {
				Vector2 tempXY = getCurrentPageXY();
				current.setPosition(tempXY.x, tempXY.y);
			}
			if (previous != null) {
				Vector2 tempXY = getPreviousPageXY();
				previous.setPosition(tempXY.x, tempXY.y);
			}
			// With loop and two pages, next is also previous; it goes to the side being dragged
			// toward.
			if (next != null && (next != previous || (isVertical ? drawOffsetY > 0 : drawOffsetX < 0))) {
				Vector2 tempXY = getNextPageXY();
				next.setPosition(tempXY.x, tempXY.y);
			}
		}
	}

	public void addPage(Button btn, Actor page) {
		// A null button is replaced by a default one, keeping one button per page at the same
		// index.
		buttonGroup.add(btn != null ? btn : getDefaultButton());
		pages.add(page);
		addPageButtonListener();
		invalidate();
		computePages();
	}

	public void addPages(Actor... pages) {
		for (int i = 0; i < pages.length; i++) {
			buttonGroup.add(getDefaultButton());
			this.pages.add(pages[i]);
			addPageButtonListener();
			invalidate();
		}
		// Recomputes once after the whole batch instead of once per page.
		computePages();
	}

	public void draw(Batch batch, float parentAlpha) {
		// Ensures layout has placed the pages before the clip is taken.
		validate();

		Color color = getColor();
		applyTransform(batch, computeTransform());

		// Computed after the transform is applied, so the local pageBounds map to screen space;
		// needs the pane to be on a stage.
		getStage().calculateScissors(pageBounds, firstScissors);
		// When the clip area is empty, pushScissors fails and no children are drawn.
		if (ScissorStack.pushScissors(firstScissors)) {
			drawChildren(batch, color.a * parentAlpha);

			ScissorStack.popScissors();
		}
		batch.flush();
		batch.setColor(color.r, color.g, color.b, color.a);
		resetTransform(batch);
	}

	public Button getDefaultButton() {
		return new Button(style.defaultButtonStyle);
	}

	public float getFlingSpeed() {
		return flingSpeed;
	}

	public float getMargins() {
		return margins;
	}

	public float getPoiterSpace() {
		return poiterSpace;
	}

	public float getPrefHeight() {
		// Follows the current page: its preferred size if it is a Layout, its actual size
		// otherwise, and 0 with no pages.
		return current != null ? current instanceof Layout ? ((Layout) current).getPrefHeight() : current.getHeight() : 0;
	}

	public float getPrefWidth() {
		return current != null ? current instanceof Layout ? ((Layout) current).getPrefWidth() : current.getWidth() : 0;
	}

	public Actor hit(float x, float y, boolean touchable) {
		// Touches outside the pane's own box find nothing, so off-screen neighbours and buttons
		// placed outside never receive them.
		return x < 0 || x > getWidth() || y < 0 || y > getHeight() ? null : super.hit(x, y, touchable);
	}

	public boolean isFristPage() {
		return curPageIndex == 0;
	}

	public boolean isLastPage() {
		return curPageIndex == pages.size - 1;
	}

	public boolean isLoop() {
		return this.isLoop;
	}

	public boolean isVertical() {
		return this.isVertical;
	}

	public void layout() {
		// Every Layout page gets the pane's full size; other actors keep their own size and are
		// placed only by act.
		pageBounds.set(0, 0, getWidth(), getHeight());
		if (current != null && current instanceof Layout) {
			Layout layout = ((Layout) current);
			Vector2 tempXY = getCurrentPageXY();
			current.setBounds(tempXY.x, tempXY.y, pageBounds.width, pageBounds.height);
			layout.validate();
		}
		if (previous != null && previous instanceof Layout) {
			Layout layout = ((Layout) previous);
			Vector2 tempXY = getPreviousPageXY();
			previous.setBounds(tempXY.x, tempXY.y, pageBounds.width, pageBounds.height);
			layout.validate();
		}
		if (next != null && next instanceof Layout) {
			Layout layout = ((Layout) next);
			Vector2 tempXY = getNextPageXY();
			next.setBounds(tempXY.x, tempXY.y, pageBounds.width, pageBounds.height);
			layout.validate();
		}
	}

	public void removePage(int index) {
		buttonGroup.remove((Button) buttonGroup.getButtons().get(index));
		pages.removeIndex(index);
		// Keeps the shown page: a removal before it shifts it down by one, and removing the last
		// page while it is shown shows the new last one.
		if (index < curPageIndex || curPageIndex > 0 && curPageIndex == pages.size)
			curPageIndex--;
		invalidate();
		computePages();
	}

	public void setAutoAlignPageButton(boolean b) {
		this.autoAlignPageButton = b;
	}

	/**
	 * Shifts each page button by (x, y) from where it stands; with autoAlignPageButton on, the
	 * next computePages overwrites the shift.
	 */
	public void setCheckBtnsPosition(float x, float y) {
		Array<Button> buttons = buttonGroup.getButtons();
		for (int i = 0; i < buttons.size; i++) {
			buttons.get(i).setPosition(buttons.get(i).getX() + x, buttons.get(i).getY() + y);
		}
	}

	public void setFlingSpeed(float flingSpeed) {
		this.flingSpeed = flingSpeed;
	}

	/**
	 * Jumps with no animation even when useflip is set. When pages exist, index must lie in 0 to
	 * pages.size - 1, or the checked-button lookup throws.
	 */
	public void setIndex(int index) {
		curPageIndex = index;
		current = null;
		previous = null;
		next = null;
		autoFling = false;
		int size = pages.size;
		if (curPageIndex < size)
			current = (Actor) pages.get(curPageIndex);
		if (curPageIndex - 1 >= 0)
			previous = (Actor) pages.get(curPageIndex - 1);
		else if (isFristPage() && size > 1 && isLoop)
			previous = (Actor) pages.get(size - 1);
		if (curPageIndex + 1 < size)
			next = (Actor) pages.get(curPageIndex + 1);
		else if (isLastPage() && size > 1 && isLoop)
			next = (Actor) pages.get(0);
		clearChildren();
		if (previous != null)
			super.addActor(previous);
		if (next != null)
			super.addActor(next);
		if (current != null)
			super.addActor(current);
		if (usePreviousAndNextButton) {
			super.addActor(previousButton);
			super.addActor(nextButton);

			if (isVertical) {
				float self_center_x = (getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(self_center_x, getHeight() - previousButton.getHeight());
				if (!nextButtonLocated)
					nextButton.setPosition(self_center_x, 0);
			} else {
				float self_center_y = (getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(0, self_center_y);
				if (!nextButtonLocated)
					nextButton.setPosition(getWidth() - nextButton.getWidth(), self_center_y);
			}
		}
		if (size > 0) {
			float circlePositionX = 0;
			float circlePositionY = 0;
			float deltaX = 0;
			float deltaY = 0;
			if (isVertical) {
				//竖向
				circlePositionX+=margins;
				circlePositionY=(getHeight()-poiterSpace*(size-1))/2;
				deltaY =poiterSpace;
			}else {
				//横向
				circlePositionX+=(getWidth()-poiterSpace*(size-1))/2;
				circlePositionY+=margins;
				deltaX =poiterSpace;
			}
			for (int i = 0; i < size; i++) {
				Button b = (Button) buttonGroup.getButtons().get(i);
				super.addActor(b);
				if (autoAlignPageButton)
					b.setPosition(circlePositionX - b.getMinWidth() / 2 + i * deltaX,
							circlePositionY - b.getMinHeight() / 2 + i*deltaY);
			}
			((Button) buttonGroup.getButtons().get(curPageIndex)).setChecked(true);
		}
		invalidate();
	}

	/**
	 * Read when neighbours are next picked, at the next computePages or setIndex.
	 */
	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public void setMargins(float margins) {
		this.margins = margins;
	}

	public void setNextButtonPosition(float x, float y) {
		nextButton.setPosition(x, y);
		// The flag keeps computePages from moving this button back to its default spot.
		nextButtonLocated = true;
	}

	public void setPoiterSpace(float poiterSpace) {
		this.poiterSpace = poiterSpace;
	}

	public void setPreviousButtonPosition(float x, float y) {
		previousButton.setPosition(x, y);
		previousButtonLocated = true;
	}

	public void setTouchResponseInvalid(boolean responseInvalid) {
		// Same-value calls return early, so the listener is never added twice; the initial true
		// matches the listener added at construction.
		if (this.responseInvalid == responseInvalid)
			return;
		this.responseInvalid = responseInvalid;
		if (responseInvalid)
			addListener(flickScrollListener);
		else
			removeListener(flickScrollListener);
		invalidate();
	}

	/** 使用翻页动画*/
	boolean useflip = true;

	/** 设置是否使用翻页动画 */
	public void setUseFlip(boolean b) {
		this.useflip = b;
	}

	/**
	 * Takes effect at the next computePages; when off, the arrows are simply not re-added after
	 * the children are cleared.
	 */
	public void setUseFlipButton(boolean b) {
		this.usePreviousAndNextButton = b;
	}

	public void setVertical(boolean b) {
		this.isVertical = b;
	}

	protected void sizeChanged() {
		super.sizeChanged();
		// Places the buttons for the new size and lays pages out at once, so they match it before
		// the next draw.
		computePages();
		validate();
	}

	/**
	 * 页面面板样式
	 *
	 */
	static public class PagePaneStyle {
		/** 默认按钮样式*/
		public Button.ButtonStyle defaultButtonStyle;
		/** 上一页按钮样式*/
		public ImageButton.ImageButtonStyle previousButtonStyle;
		/** 下一页按钮样式*/
		public ImageButton.ImageButtonStyle nextButtonStyle;

		public PagePaneStyle() {
			// Uses ButtonStyle(up, down, checked), so a page button shows the focus-on drawable
			// while pressed or checked.
			TextureRegionDrawable focusOn = GUiDefaultResourceManager.getInstance().getDefautTabFocusOn();
			TextureRegionDrawable focusOff = GUiDefaultResourceManager.getInstance().getDefautTabFocusOff();
			defaultButtonStyle = new Button.ButtonStyle(focusOff, focusOn, focusOn);
			previousButtonStyle = GUiDefaultResourceManager.getInstance().getDefautLeftArrowButtonStyle();
			nextButtonStyle = GUiDefaultResourceManager.getInstance().getDefautRightArrowButtonStyle();
		}

		/** 仅设置默认按钮样式,上下页按钮用默认样式*/
		public PagePaneStyle(Button.ButtonStyle defaultButtonStyle) {
			super();
			this.defaultButtonStyle = defaultButtonStyle;
			previousButtonStyle = GUiDefaultResourceManager.getInstance().getDefautLeftArrowButtonStyle();
			nextButtonStyle = GUiDefaultResourceManager.getInstance().getDefautRightArrowButtonStyle();
		}

		/** 默认,上页,下页按钮样式*/
		public PagePaneStyle(Button.ButtonStyle defaultButtonStyle, ImageButton.ImageButtonStyle previousButtonStyle,
				ImageButton.ImageButtonStyle nextButtonStyle) {
			super();
			this.defaultButtonStyle = defaultButtonStyle;
			this.previousButtonStyle = previousButtonStyle;
			this.nextButtonStyle = nextButtonStyle;
		}
	}

	/**
	 * In pixels per second: a 400-pixel page takes a third of a second to slide across.
	 */
	private static final int DEFAULT_FLING_SPEED = 1200;
	/**
	 * One vector shared by every PagePane; the position helpers return it, so each result must be
	 * read before the next call.
	 */
	private static final Vector2 tempVector2 = new Vector2();
}
