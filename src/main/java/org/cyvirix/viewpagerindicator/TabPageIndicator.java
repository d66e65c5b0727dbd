/*
 * Renders one tab per ViewPager page in a horizontally scrolling strip and keeps the selected tab
 * and the pager's page in step. setViewPager registers this view as the pager's page-change
 * listener and calls updateTabs, which rebuilds the tabs from the adapter. A tab click sets the
 * pager's page, and onPageSelected calls setCurrentItem to mark the tab and post a scroll that
 * centres it. Other pager callbacks are forwarded to the listener given to
 * setOnPageChangeListener. onMeasure stores a width cap in maxTabWidth, which each TabView reads
 * while measuring.
 */
package org.cyvirix.viewpagerindicator;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

import unnamed.StringDecoder;
import unnamed.IconTabAdapter;
import unnamed.TabLinearLayout;
import unnamed.PageIndicator;
import unnamed.TabButton;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/**
	 * Title text used when no title is provided by the adapter.
	 */
	private static final CharSequence EMPTY_TITLE = "";

	/**
	 * Interface for a callback when the selected tab has been reselected. 已选中的tab页再次被选中时的回调
	 */
	public interface OnTabReselectedListener {
		/**
		 * Callback when the selected tab has been reselected. 已选中的tab页再次被选中时的回调
		 * 
		 * @param position
		 *            Position of the reselected tab.
		 */
		void onTabReselected(int position);
	}

	// tab的容器
	private final TabLinearLayout tabLayout;
	// 绑定的ViewPager
	public ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	public Runnable scrollRunnable;
	public int maxTabWidth;
	// 当前选中的tab
	private int selectedIndex;

	// 已选中的tab页再次被选中时的回调
	public OnTabReselectedListener onTabReselectedListener;

	// 点击tab页的事件处理
	private final OnClickListener tabClickListener = new OnClickListener() {
		public void onClick(View view) {
			TabView tabView = (TabView) view;
			// The old page is read before it is changed, so a click on the tab already shown is
			// detected as a reselection.
			final int oldSelected = viewPager.getCurrentItem();
			final int newSelected = tabView.getTabIndex();
			// 设置当前显示页
			viewPager.setCurrentItem(newSelected);
			/**
			 * 再次点击已选中的tab时回调
			 */
			if (oldSelected == newSelected && onTabReselectedListener != null) {
				onTabReselectedListener.onTabReselected(newSelected);
			}
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);

		// 1.1添加tab的容器
		tabLayout = new TabLinearLayout(context, R.attr.kx);
		// The tabs live in a single container that wraps its content horizontally, so the strip
		// can scroll.
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 滑动列表，使指定tab居中
	 */
	private void scrollToTab(int position) {
		// Any pending scroll is replaced. The offset is computed inside a posted runnable so the
		// tab's position is read after layout; for example, left 500, width 200 and strip width
		// 600 scroll to 300.
		final View tabView = tabLayout.getChildAt(position);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new Runnable() {
			public void run() {
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				scrollRunnable = null;
			}
		};
		post(scrollRunnable);
	}

	/**
	 * 添加tab项
	 */
	private void addTab(int index, CharSequence text, int iconResId) {
		// 1.3 添加tab的项目
		final TabView tabView = new TabView(getContext());
		tabView.tabIndex = index;
		// 设置获得焦点
		tabView.setFocusable(true);
		// 设置添加点击事件，点击时切换tab页
		tabView.setOnClickListener(tabClickListener);
		// 设置tab的上字
		tabView.setText(text);
		if (iconResId != 0) {
			// A resource id of 0 means no icon; otherwise the icon sits to the left of the text.
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		// 添加到容器内
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged (int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	
	public void updateTabs() {
		// 清空所有tab项
		tabLayout.removeAllViews();
		// This needs a bound pager with an adapter, so call it only after a pager is set; it
		// rebuilds every tab from scratch.
		PagerAdapter adapter = viewPager.getAdapter();
		// 是否需要显示图标
		IconTabAdapter iconAdapter = adapter instanceof IconTabAdapter ? (IconTabAdapter) adapter : null;
		// 遍历添加tab项
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(i, title, iconAdapter != null ? iconAdapter.getIconResId(i) : 0);
		}
		// An index above count is pulled back; for example, 5 with 3 pages becomes 2.
		if (selectedIndex > count) {
			selectedIndex = count - 1;
		}
		// 设置当前选中页
		setCurrentItem(selectedIndex);
		// 重新布局tab容器上的所有项
		requestLayout();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// 选中显示的tab项
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll that was still pending when the view was detached is posted again.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onDetachedFromWindow()
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the callback stops the runnable from running while detached; it stays stored
		// for reattach.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.HorizontalScrollView#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int tabWidth = 0;
		// An exact width makes the content fill the viewport, so the weighted tabs stretch across
		// it.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabLayout.getChildCount();
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			// With three or more tabs, each tab is capped at 40% of the width, for example 400 px
			// of 1000.
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				// With two tabs the cap is half the width. If an exact-width measure changes the
				// size, the selected tab is recentred and the method returns with that cap;
				// otherwise the cap falls back to 0, meaning no limit, and measuring repeats.
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
				final int oldWidth = getMeasuredWidth();
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				final int newWidth = getMeasuredWidth();

				if (lockedExpanded && oldWidth != newWidth) {
					// Recenter the tab display if we're at a new (scrollable) size. 如果是可以滚动的，则将tab行居中显示
					setCurrentItem(selectedIndex);
					return;
				}
			}
		} else {
			// With one tab or an unspecified width, a cap of -1 leaves the tabs uncapped.
			tabWidth = -1;
		}

		maxTabWidth = tabWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setCurrentItem(int item) {
		// This throws while no pager is bound.
		if (viewPager == null) {
			throw new IllegalStateException(StringDecoder.decode(""));
		}
		// 当前选中项
		selectedIndex = item;
		// 设置当前选中页
		viewPager.setCurrentItem(item);

		final int tabCount = tabLayout.getChildCount();
		// 当前tab项被选中
		for (int i = 0; i < tabCount; i++) {
			final View child = tabLayout.getChildAt(i);
			final boolean isSelected = i == item;
			child.setSelected(isSelected);
			if (isSelected) {
				// 滑动到当前tab项
				scrollToTab(item);
			}
		}
	}

	/**
	 * 设置已选中的tab页再次被选中时的回调
	 */
	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		onTabReselectedListener = listener;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		// A pager without an adapter is refused before any state changes.
		if (adapter == null) {
			throw new IllegalStateException(StringDecoder.decode(""));
		}

		viewPager = view;
		// The pager holds a single listener, so this replaces any other one; code that wants page
		// events must register through setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(this);
		// 添加tab的容器
		updateTabs();
	}

	/**
	 * ------------------TabView————tab项
	 */
	class TabView extends TabButton {
		public TabView(Context context) {
			super(context, null, R.attr.kx);
		}
		// tab对应页的索引值
		public int tabIndex;

		public int getTabIndex() {
			return tabIndex;
		}

		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// A positive cap re-measures a tab that came out wider than it; a cap of 0 or -1 means
			// no cap.
			if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			}
		}
	}
}
