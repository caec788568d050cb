// Stand-in for the drawer-behavior library's com.infideap.drawerbehavior.AdvanceDrawerLayout.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A DrawerLayout that, while a drawer slides open, scales the content view, raises it and rounds
 * its corners, using the values set for that drawer's gravity.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    /** Values for one gravity: scale is the content's size when fully open, radius and elevation in dp. */
    private static class Setting {
        float scale = 1f;
        float radius;
        float elevation;
    }

    private final SparseArray<Setting> mSettings = new SparseArray<>();

    /**
     * Only the constructor used when inflating from layout XML exists in this stub, while the
     * library class also has one that takes just a Context and one that adds a default style
     * attribute.
     */
    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                applyTo(drawerView, slideOffset);
            }
        });
    }

    /**
     * The library also offers useCustomBehavior and setViewRotation for a gravity; this stub has
     * neither, so the content is never rotated while a drawer slides.
     */
    public void setViewScale(int gravity, float scale) {
        getSetting(gravity).scale = scale;
    }

    public void setRadius(int gravity, float radius) {
        getSetting(gravity).radius = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        getSetting(gravity).elevation = elevation;
    }

    private Setting getSetting(int gravity) {
        Setting setting = mSettings.get(gravity);
        if (setting == null) {
            setting = new Setting();
            mSettings.put(gravity, setting);
        }
        return setting;
    }

    private void applyTo(View drawerView, float slideOffset) {
        int direction = ViewCompat.getLayoutDirection(this);
        int drawerGravity = GravityCompat.getAbsoluteGravity(
                ((LayoutParams) drawerView.getLayoutParams()).gravity, direction)
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = null;
        for (int i = 0; i < mSettings.size(); i++) {
            int gravity = GravityCompat.getAbsoluteGravity(mSettings.keyAt(i), direction)
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == drawerGravity) {
                setting = mSettings.valueAt(i);
            }
        }
        if (setting == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            final View content = getChildAt(i);
            if (((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                continue;
            }
            // Shrinks towards the side away from the drawer.
            float scale = 1f - (1f - setting.scale) * slideOffset;
            content.setPivotX(drawerGravity == Gravity.LEFT ? content.getWidth() : 0);
            content.setPivotY(content.getHeight() / 2f);
            content.setScaleX(scale);
            content.setScaleY(scale);
            ViewCompat.setElevation(content, setting.elevation * density * slideOffset);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final float radius = setting.radius * density * slideOffset;
                content.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                content.setClipToOutline(radius > 0);
            }
        }
    }
}
