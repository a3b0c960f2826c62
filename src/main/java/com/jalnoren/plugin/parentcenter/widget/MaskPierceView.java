/*
 * A full-screen view that paints a white rounded panel with a rounded hole cut through it, leaving
 * a white frame of width margin. Each draw builds two view-sized mask bitmaps with
 * createMaskBitmap and combines them in an offscreen layer with SRC_OUT. Every method first asks
 * PatchProxy.proxy, passing changeQuickRedirect, and skips its body when the result reports
 * isSupported. Sizes are fixed once in the constructor from AutoLayout's unit size.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.AutoLayout;

public class MaskPierceView extends View {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Rebuilt on every onDraw call, never reused between frames.
    */
   private Bitmap  overlayMask;
   private Bitmap  holeMask;
   /**
    * Inset of the hole from each edge, and so the width of the visible white frame.
    */
   private int     margin;
   private int     holeRadius;
   private int     overlayRadius;
   private int     padding;

   private static final String TAG = "MaskPierceView";

   public MaskPierceView(Context context) {
       this(context,null);
   }

   public MaskPierceView(Context context, AttributeSet attrs) {
       super(context, attrs);
       setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
       // The cast truncates, so with a unit size of 1.5 this gives 22, not 22.5; holeRadius and
       // overlayRadius become 45 and 69.
       margin = (int) (15.0f * AutoLayout.getUnitSize());
       holeRadius = (int) (30.0f * AutoLayout.getUnitSize());
       overlayRadius = (int) (46.0f * AutoLayout.getUnitSize());
       padding = (int) (15.0f * AutoLayout.getUnitSize());
   }

    // Draws the white rounded overlay with the inset rounded area cut out of it (SRC_OUT).
    @Override
    @SuppressLint("WrongConstant")
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,"onDraw(Canvas)",new Class[]{Canvas.class},Void.TYPE).isSupported) {
            return;
        }
       // Both masks are sized from getWidth and getHeight, so this needs a laid-out view;
       // Bitmap.createBitmap throws on a zero width or height.
       overlayMask = createMaskBitmap(getWidth(), getHeight(), 0xffffffff, overlayRadius);
       // The rounded rect is margin*2 smaller than the view, e.g. 270 wide for a 300-wide view
       // with margin 15. Only its alpha matters under SRC_OUT, so the grey never shows.
       holeMask = createMaskBitmap(getWidth() - margin * 2, getHeight() - margin * 2, 0xff424242, holeRadius);
       Paint paint = new Paint();
       paint.setFilterBitmap(false);
       // The offscreen layer keeps the hole from cutting into whatever the canvas already holds.
       canvas.saveLayer(0,0,getWidth(),getHeight(),null, Canvas.MATRIX_SAVE_FLAG|
                                       Canvas.CLIP_SAVE_FLAG|
                                       Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|
                                       Canvas.FULL_COLOR_LAYER_SAVE_FLAG|
                                       Canvas.CLIP_TO_LAYER_SAVE_FLAG);
       // Drawn first as the destination, offset by margin, so the hole spans 15 to 285 in the
       // example above.
       canvas.drawBitmap(holeMask,margin,margin,paint);
       paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
       // SRC_OUT keeps the white overlay only where the hole mask is transparent, which punches
       // the hole.
       canvas.drawBitmap(overlayMask,0,0,paint);
       paint.setXfermode(null);
       // Composites the layer back onto the view's canvas.
       canvas.restore();
    }

   private Bitmap mergeBitmaps(Bitmap background,Bitmap foreground){
       PatchProxyResult patch =  PatchProxy.proxy(new Object[]{background,foreground},this,changeQuickRedirect,false,"do(Bitmap,Bitmap)",new Class[]{Bitmap.class,Bitmap.class},Bitmap.class);
       if(patch.isSupported){return (Bitmap)patch.result;}
        // Returns null for a null background; otherwise the result matches the background's size.
        if (background == null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(background,0,0,null);
       // The foreground is offset by half the margin on both axes.
       cv.drawBitmap(foreground,margin/2,margin/2,null);
        cv.save(Canvas.MATRIX_SAVE_FLAG|
                Canvas.CLIP_SAVE_FLAG|
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG|
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        cv.restore();
        return bitmap;
    }

    // View-sized bitmap with a filled rounded rectangle of the given size at its top-left corner.
    public Bitmap createMaskBitmap(int width, int height, int color, float radius) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(width),new Integer(height),new Integer(color),new Float(radius)},this,changeQuickRedirect,false,"do(int,int,int,float)",new Class[]{int.class,int.class,int.class,float.class},Bitmap.class);
        if(patch.isSupported){return (Bitmap)patch.result;}
        // The bitmap always matches the view's size; width and height set only the filled rect at
        // its top-left.
        Bitmap rectBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas rectCanvas =new Canvas(rectBitmap);
        Paint paint = new Paint();
        Rect mRect = new Rect(0, 0, width, height);
        RectF mRectF = new RectF(mRect);
        paint.setAntiAlias(true);
        rectCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        rectCanvas.drawRoundRect(mRectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        rectCanvas.drawBitmap(rectBitmap, mRect, mRect, paint);
        return rectBitmap;
    }
}
