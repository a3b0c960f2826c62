/*
 * Builds a settings-style row from XML attributes. The constructor reads the title, icon, arrow,
 * underline and left-margin attributes into fields, then initViews adds child views laid out
 * relative to one another. When the title is empty no children are added, so the arrow and red-dot
 * views stay null and their show/hide methods do nothing. With a title, the red dot is added
 * hidden to the right of the title and is toggled later by callers.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

/**
 * 自定义InfoRelativeLayout
 */
public class InfoRelativeLayout extends RelativeLayout {

    private Context context;

    private boolean hasArrow;
    private boolean hasUnderline;
    private String title;//标题
    private int iconRes;
    private int marginLeft;
    /**
     * Fixed id given to the icon so the title can be laid out RIGHT_OF it.
     */
    private final int iconId = ParentCenterResources.IdResources.id_icon;

    /**
     * Title text size, applied in sp units.
     */
    private int textSize = 16;
    private TextView titleView ;
    private ImageView iconView ;
    private ImageView arrowView ;
    private View underlineView;
    private ImageView reddotView;

    /**
     * Attributes must be read before initViews, because every layout decision there depends on the
     * fields they fill.
     */
    public InfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAttributes(attrs);
        initViews();
    }

    /**
     * Reads from the theme with no default style or attribute. A missing attribute falls back to a
     * null title, icon 0, false flags and margin 0.
     */
    private void setupAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(
                        attrs,
                        ParentCenterResources.StyleableRes.InfoRelativeLayout,
                        0, 0
                );

        try {
            title = typedArray.getString(ParentCenterResources.StyleableRes.InfoRelativeLayout_attr);
            iconRes = typedArray.getResourceId(ParentCenterResources.StyleableRes.InfoRelativeLayout_image, 0);
            hasArrow = typedArray.getBoolean(ParentCenterResources.StyleableRes.InfoRelativeLayout_hasArrow, false);
            hasUnderline = typedArray.getBoolean(ParentCenterResources.StyleableRes.InfoRelativeLayout_hasUnderline, false);
            marginLeft = typedArray.getInteger(ParentCenterResources.StyleableRes.InfoRelativeLayout_name_marginLeft, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
    }
    private void initViews() {
        //布局参数
        try {
           //若没有标题，直接返回
            if(!TextUtils.isEmpty(title)) {
                // An icon id of 0 means no image attribute was given.
                if (iconRes != 0) {
                    if (iconView == null)
                        iconView = new ImageView(context);
                    iconView.setImageResource(iconRes);
                    LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    iconLp.addRule(ALIGN_PARENT_LEFT);
                    iconLp.leftMargin = dpToPx(16f);
                    iconLp.addRule(CENTER_VERTICAL);//居中左边
                    iconView.setId(iconId);
                    this.addView(iconView, iconLp);
                }
                //添加名字
                if (titleView == null)
                    titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(context.getResources().getColor(ParentCenterResources.ColorResources.ir_title));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                nameLp.addRule(CENTER_VERTICAL);//居中左边
                // A nonzero name_marginLeft takes precedence. Otherwise, without an icon the title
                // sits 53.5dp from the left, and with an icon it sits 7dp to the right of it.
                // Example: at density 2 the no-icon margin is (int)(53.5*2+0.5) = 107px.
                if (marginLeft == 0) {//默认没设置
                    if (iconRes == 0) {
                        nameLp.leftMargin = dpToPx(53.5f);
                    } else {
                        nameLp.addRule(RIGHT_OF, iconId);
                        nameLp.leftMargin = dpToPx(7f);
                    }
                } else {
                    // marginLeft is read as a plain integer and treated as dp.
                    nameLp.leftMargin = dpToPx(marginLeft);
                }

                // The title needs an id so the red dot can be placed RIGHT_OF it.
                titleView.setId(ParentCenterResources.IdResources.id_tvattr);
                this.addView(titleView, nameLp);

                //添加小红点
                if(reddotView == null)
                    reddotView = new ImageView(context);
                reddotView.setImageResource(ParentCenterResources.DrawableResources.iv_reddot);
                LayoutParams reddotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The dot is offset 12dp from the top rather than centered vertically, so it sits
                // above the title's baseline.
                reddotLp.topMargin = dpToPx(12);//距离顶部12dp
                reddotLp.addRule(RIGHT_OF, titleView.getId());//右边
                this.addView(reddotView, reddotLp);
                // Starts hidden; setReddotVisable or showReddot reveals it.
                reddotView.setVisibility(GONE);

                //添加下划线
                if (hasUnderline) {
                    // A 0.5dp hairline along the bottom edge, inset 46.5dp from the left and
                    // running to the right edge.
                    LayoutParams underlineLp = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.5f));
                    underlineLp.leftMargin = dpToPx(46.5f);
                    underlineLp.addRule(ALIGN_PARENT_BOTTOM);
                    underlineView = new View(context);
                    underlineView.setBackgroundColor(context.getResources().getColor(ParentCenterResources.ColorResources.underline_common));
                    this.addView(underlineView, underlineLp);
                }
                //添加右箭头图标
                if (hasArrow) {
                    if (arrowView == null)
                        arrowView = new ImageView(context);
                    arrowView.setImageResource(ParentCenterResources.DrawableResources.iv_arrow);
                    LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    arrowLp.addRule(CENTER_VERTICAL);
                    arrowLp.addRule(ALIGN_PARENT_RIGHT);
                    // The arrow is vertically centered on the right edge, 15dp in.
                    arrowLp.rightMargin = dpToPx(15);
                    this.addView(arrowView, arrowLp);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Has an effect only when hasArrow was set and a title exists, since otherwise the arrow view
     * is never created.
     */
    public void showArrow() {
        if(arrowView != null)
            arrowView.setVisibility(VISIBLE);
    }

    public void hideArrow() {
        if(arrowView != null)
            arrowView.setVisibility(GONE);
    }

    /**
     * Does nothing when the title was empty, because the dot view then does not exist.
     */
    public void setReddotVisable(boolean visable){
        if(reddotView != null){
            if(visable) {
                reddotView.setVisibility(VISIBLE);
            }else {
                reddotView.setVisibility(GONE);
            }
        }
    }

    /**
     * Puts the red dot in its starting state, hidden, until setReddotVisable decides.
     */
    public void initRedDot() {
        // Delegates to hideReddot, so it carries the same null guard.
        hideReddot();
    }

    public void showReddot() {
        if(reddotView != null)
            reddotView.setVisibility(VISIBLE);
    }

    public void hideReddot() {
        if(reddotView != null)
            reddotView.setVisibility(GONE);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 16dp at density
     * 1.5 gives (int)24.5 = 24, and 7dp at density 3 gives (int)21.5 = 21.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
