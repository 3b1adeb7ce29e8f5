/*
 * A vertically rolling news ticker. setRollingText splits a list of news items into pages of
 * mPageSize single-line TextViews, stacks each page as a LinearLayout inside this FrameLayout and
 * shows the first page. resume posts a RollingRunnable on a main-looper Handler; each run hides
 * the current page with the exit animation, shows the next with the enter animation and reposts
 * itself after mDuration, so pages cycle until pause removes it. Touch pauses the cycle on press
 * and restarts the delay on move, release or cancel. Rotate3dAnimation supplies an X-axis flip
 * combined with a vertical slide.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.IndexDataBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

public class RollingView extends FrameLayout implements View.OnClickListener {

	public interface onItemClickListener {
		void onItemClick(TextView view, int pos);
	}

	/**
	 * This length in milliseconds is applied to every child of the default enter and exit sets.
	 */
	private static final int ANIMATION_DURATION = 1500;
	/**
	 * 轮播间隔时间,目前默认3秒
	 */
	private long mDuration = 3000;
	private int mTextColor = Color.BLACK;
	private int mClickColor = 0xff0099ff;

	private float mTextSize = 40;

	/**
	 * 用于后期设置点击监听
	 */
	private onItemClickListener mClickListener;
	/**
	 * 默认字体与边界的距离
	 */
	private int mTextPadding = 10;

	/*
	 * 循环飞入飞出的View
	 */
	private List<LinearLayout> mRollingPages;

	/*
	 * 每页显示的广告个数
	 */
	private int mPageSize = 1;

	private int mLeftDrawable;

	/*
	 * 广告的页数
	 */
	private int mPageCount;

	/**
	 * This is the number of rows on the page being built. setRollingText lowers it for the last
	 * page and leaves it at that value afterwards.
	 */
	private int mUpLimited = mPageSize;// 显示的上限

	private int mCurrentPage = 0;

	private LinearLayout.LayoutParams mviewParams;

	private AnimationSet mExitAnimSet, mEnterAnimSet;

	/**
	 * 用于切换页面
	 */
	private RollingRunnable mRunnable;

	private LinearLayout.LayoutParams mLinearParams;

	private FrameLayout.LayoutParams mFrameParams;

	private Paint mPaint;

	private Handler mHandler;

	private Rotate3dAnimation mEnterDownAnim, mExitUpAnim, mEnterUpAnim, mExitDownAnim;

	public RollingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.RollingView);

		// 属性索引：0 为字体颜色，1 为字体大小
		mTextSize = array.getDimension(1, mTextSize);
		mTextColor = array.getColor(0, mTextColor);

		array.recycle();

		createEnterAnimation();

		createExitAnimation();

		mPaint = new TextPaint();

		// The Handler is bound to the main looper, so the rolling runnable touches views on the UI
		// thread.
		mHandler = new Handler(Looper.getMainLooper());

		// Each pair shares one direction: with turnUp true a page rotates in from -90° and out to
		// 90°, and with turnUp false it rotates in from 90° and out to -90°.
		mEnterDownAnim = createAnim(-90, 0, true, true);
		mExitUpAnim = createAnim(0, 90, false, true);

		mEnterUpAnim = createAnim(90, 0, true, false);
		mExitDownAnim = createAnim(0, -90, false, false);
	}

	public RollingView(Context context) {
		this(context, null);
	}

	/**
	 * 构建3D旋转动画
	 * @param start      起始角度
	 * @param end        终止角度
	 * @param turnIn     true 为翻入 ，false为翻出
	 * @param turnUp     true 为向上 false为向下
	 * @return Rotate3dAnimation
	 */
	private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {

		final Rotate3dAnimation rotation =
				new Rotate3dAnimation(start, end, turnIn, turnUp);
		// The flip lasts 300 ms without fill-after, so the view returns to its untransformed state
		// when it ends, and the accelerate interpolator makes it speed up towards the end.
		rotation.setDuration(300);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());

		return rotation;
	}

	/**
	 * The page size must be positive and set before setRollingText, which divides the item count
	 * by it; the call also resets mUpLimited.
	 */
	public void setPageSize(int pageSize) {
		mUpLimited = mPageSize = pageSize;
	}

	public void setDelayedDuration(long millionSeconds) {

		mDuration = millionSeconds;
	}

	public void setEnterAnimation(AnimationSet animation) {

		mEnterAnimSet = animation;
	}

	public void setExitAnimation(AnimationSet animation) {

		mExitAnimSet = animation;
	}

	/**
	 * 设置字体距离边界的距离
	 *
	 * @param padding 像素的大小
	 */
	public void setTextPadding(int padding) {

		mTextPadding = padding;
	}

	public void setClickColor(int color) {

		mClickColor = color;
	}

	public void setLeftDrawable(int drawable) {
		mLeftDrawable = drawable;
	}

	/**
	 * Null is ignored, so once a listener is set it cannot be cleared through this method.
	 */
	public void setOnItemClickListener(onItemClickListener clickListener) {
		if (clickListener != null) {
			mClickListener = clickListener;
		}
	}

	/**
	 * When the parent does not fix the height, the wanted height is one line of text at mTextSize
	 * (font bottom minus top), and the wanted width is 300 px. resolveSize keeps both within the
	 * spec, so under AT_MOST 200 the width becomes 200.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int exceptWidth = 300;
		int exceptHeight = 0;

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			if (mTextSize > 0) {
				mPaint.setTextSize(mTextSize);

				Paint.FontMetrics metrics = mPaint.getFontMetrics();
				exceptHeight = (int) (metrics.bottom - metrics.top);
			}
		}

		final int width = resolveSize(exceptWidth, widthMeasureSpec);
		final int height = resolveSize(exceptHeight, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * 如果要重复设置时，某一条信息、可以先调用{@code pause()}的，防止闪烁
	 *
	 * @param array {@link IndexDataBean.News}
	 */
	public void setRollingText(List<IndexDataBean.News> array) {
		// Null or empty input leaves the current pages and page count unchanged.
		if (array == null || array.isEmpty())
			return;

		removeAllViews();
		if (mRollingPages == null)
			mRollingPages = new ArrayList<>();

		mRollingPages.clear();
		// 计算总页数
		int page = array.size() / mPageSize;
		int remain = array.size() % mPageSize;
		page = page + (remain == 0 ? 0 : 1);

		mPageCount = page;
		mUpLimited = mPageSize;
		// 添加到RollingView当中
		for (int i = 0; i < mPageCount; ++i) {
			LinearLayout layout = createContainer();
			if (i == mPageCount - 1) {// 最后一页
				mUpLimited = (remain == 0 ? mPageSize : remain);
			}
			for (int j = 0; j < mUpLimited; ++j) {
				// The item index is page times page size plus row; in the example above, page 1
				// row 2 reads item 5.
				TextView tView = createTextView(array.get(i * mPageSize + j).title + "：", array.
						get(i * mPageSize + j).content, i * mPageSize + j);
				layout.addView(tView);
			}
			mRollingPages.add(layout);
			addView(layout);
		}

		mCurrentPage = 0;
		// 将第一页显示于屏幕之上
		mRollingPages.get(mCurrentPage).setVisibility(View.VISIBLE);

		// The text views are created INVISIBLE, so the first page only shows once its children are
		// made visible here.
		setVisibility(mRollingPages.get(mCurrentPage));
	}

	private LinearLayout createContainer() {

		if (mFrameParams == null) {
			mFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			mFrameParams.gravity = Gravity.CENTER_VERTICAL;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(mFrameParams);
		layout.setOrientation(LinearLayout.VERTICAL);

		return layout;
	}

	/**
	 * This overloads View.setVisibility by argument type. It only reveals the children and leaves
	 * the layout's own visibility alone.
	 */
	private void setVisibility(LinearLayout layout) {
		final int count = layout.getChildCount();

		for (int i = 0; i < count; ++i) {
			layout.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	private TextView createTextView(String title, String content, final int pos) {

		// One LayoutParams instance is shared by every text view this view creates.
		if (mviewParams == null) {
			mviewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			mviewParams.gravity = Gravity.CENTER_VERTICAL;
		}

		final TextView textView = new TextView(getContext());
		textView.setLayoutParams(mviewParams);
		textView.setSingleLine();
		textView.setPadding(mTextPadding, mTextPadding, mTextPadding, mTextPadding);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// Each <img ...> tag is replaced by the placeholder text before rendering. For "a<img
		// src=x>b" the split gives "a" and " src=x>b", the part up to and including ">" becomes
		// the placeholder, and the result is "a[图片]b"; a segment without ">" is replaced whole.
		if (content.contains("<img")) {
			String[] array = content.split("<img");
			String dealImage="";
			for (int i = 1; i < array.length; i++) {
				int start = array[i].indexOf(">");
				String image = start < 0 ? array[i] : array[i].substring(0, start + 1);
				dealImage += array[i].replace(image, "[图片]");
			}
			// Concatenating the Spanned result turns it into plain text, which is then wrapped in
			// two font colours, the title darker than the body, and parsed again.
			content = " <font color='#222222'>" + title + "</font><font color='#5d5d5d'>" + Html.fromHtml(array[0]+dealImage) + "</font>";
			textView.setVisibility(View.INVISIBLE);
			textView.setText(Html.fromHtml(content));
		} else {
			content = "<font color='#222222'>" + title + "</font><font color='#5d5d5d'>" + Html.fromHtml(content) + "</font>";
			textView.setVisibility(View.INVISIBLE);
			textView.setText(Html.fromHtml(content));
		}

		// Resource ids are positive, so the default 0 means no icon. The icon is drawn at a fixed
		// 5×5 px.
		if (mLeftDrawable > 0) {
			Drawable drawable = getContext().getResources().getDrawable(mLeftDrawable);
			drawable.setBounds(0, 0, 5, 5);
			textView.setCompoundDrawablePadding(5);
			textView.setCompoundDrawables(drawable, null, null, null);
		}

		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// pos is the item's index in the list passed to setRollingText, not its row on the
				// page.
				if (mClickListener != null)
					mClickListener.onItemClick(textView, pos);
			}
		});

		if (mTextSize > 0) {
			// getDimension already returned pixels, so the size is applied with COMPLEX_UNIT_PX to
			// avoid scaling it a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		}

		return textView;
	}

	private View createView() {

		if (mLinearParams == null) {
			mLinearParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			// This makes a full-width divider 1 dp high, coloured with line_color.
			mLinearParams.height = DeviceUtil.Dp2Px(getContext(), 1);
		}
		View view = new View(getContext());
		view.setLayoutParams(mLinearParams);
		view.setBackgroundColor(getResources().getColor(R.color.line_color));

		return view;
	}

	/**
	 * 创建进入动画
	 */
	private void createEnterAnimation() {
		mEnterAnimSet = new AnimationSet(false);
		// The page slides up from one parent height below into its own position while fading in;
		// AnimationSet(false) lets each child keep its own interpolator.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
		mEnterAnimSet.addAnimation(translateAnimation);
		mEnterAnimSet.addAnimation(alphaAnimation);
		mEnterAnimSet.setDuration(ANIMATION_DURATION);
	}

	/**
	 * 创建退出动画
	 */
	private void createExitAnimation() {
		mExitAnimSet = new AnimationSet(false);
		// The page slides from its position up by one parent height while fading out, mirroring
		// the enter set.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		mExitAnimSet.addAnimation(translateAnimation);
		mExitAnimSet.addAnimation(alphaAnimation);
		mExitAnimSet.setDuration(ANIMATION_DURATION);
	}


	/*
	* 对3D Matrix变换的封装
	* */
	public class Rotate3dAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private float mCenterX;
		private float mCenterY;
		private final boolean mTurnIn;
		private final boolean mTurnUp;
		private Camera mCamera;

		public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mTurnIn = turnIn;
			mTurnUp = turnUp;
		}

		//当此Animation第一次被调用的时候，此方法会被执行，利用它，我们可以做一些初始化的工件。
		//此函数仅被调用一次,用于高级动画处理
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			// This runs before the first frame. The centre is taken from the enclosing
			// RollingView's getWidth and getHeight, not from the width and height arguments.
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			mCenterY = getHeight() / 2;
			mCenterX = getWidth() / 2;
		}

		/**
		 * 对当前动画进行图形转换,{@code interpolatedTime} 的范围会被{@code Interpolator}设置中的
		 * {@link android.view.animation.Interpolator#getInterpolation(float)}
		 * 方法改变.
		 * 因而这个值并不一定等于实际流失的时间/持续时间
		 *  @param interpolatedTime            [0.0~1.0]
		 * @param t
		 */
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final float fromDegrees = mFromDegrees;
			// The angle moves linearly between the two ends: from -90 to 0, an interpolated time
			// of 0.5 gives -45.
			float degrees = fromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;

			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;

			final int derection = mTurnUp ? 1 : -1;

			final Matrix matrix = t.getMatrix();

			camera.save();
			// Entering pages start offset by minus direction times half the height and arrive at
			// 0, while leaving pages move from 0 to direction times half the height, so the flip
			// also slides vertically.
			if (mTurnIn) {
				camera.translate(0, derection * mCenterY * (interpolatedTime - 1), 0);
			} else {
				camera.translate(0, derection * mCenterY * interpolatedTime, 0);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			// save and restore clear this frame's translate and rotate from the Camera before the
			// next frame.
			camera.restore();

			// Moving the pivot to the origin and back makes the rotation turn about the centre
			// rather than the top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}


	public class RollingRunnable implements Runnable {

		/**
		 * 循环切换效果
		 */
		@Override
		public void run() {
			/*
			 * 首先取出正在显示的View
			 */
			LinearLayout layout = mRollingPages.get(mCurrentPage);
			// The old page is hidden before its exit animation starts; a parent still draws a
			// child whose animation is running, so the page stays visible while it leaves.
			layout.setVisibility(View.INVISIBLE);
			if (mExitAnimSet != null)
				layout.startAnimation(mExitAnimSet);

			// The index wraps to 0 after the last page, so with 3 pages the order is 0, 1, 2, 0.
			mCurrentPage++;
			if (mCurrentPage >= mPageCount)
				mCurrentPage = 0;

			LinearLayout newLayout = mRollingPages.get(mCurrentPage);

			newLayout.setVisibility(View.VISIBLE);

			setVisibility(newLayout);
			if (mEnterAnimSet != null) {

				newLayout.startAnimation(mEnterAnimSet);
			}

			// Rescheduling itself keeps the cycle running until pause or resume removes it.
			mHandler.postDelayed(this, mDuration);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims the whole gesture, so the view also receives the MOVE and UP
		// events that restart the cycle; each MOVE restarts the full delay.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pause();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resume();
				break;
			case MotionEvent.ACTION_OUTSIDE:
			default:
				break;
		}
		return true;
	}

	/**
	 * 开始轮播效果
	 */
	public void resume() {
		// There is nothing to cycle until setRollingText has produced at least one page.
		if (mPageCount < 1)
			return;

		// 已有任务时先移除，避免重复排队
		if (mRunnable == null) {
			mRunnable = new RollingRunnable();
		} else {
			mHandler.removeCallbacks(mRunnable);
		}
		// The first switch happens one full mDuration after this call.
		mHandler.postDelayed(mRunnable, mDuration);
	}

	/**
	 * 暂停轮播效果
	 */
	public void pause() {
		if (mRunnable != null)
			mHandler.removeCallbacks(mRunnable);
	}

	@Override
	public void onClick(View v) {

	}

	public void setEnterAnimation() {

	}

}
