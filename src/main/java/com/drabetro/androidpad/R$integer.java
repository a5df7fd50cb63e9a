/*
 * Holds four static final int identifiers, 2131361792 to 2131361795, one per name.
 */
package com.drabetro.androidpad;

public final class R$integer {
    public static final int fade_animation_duration = 2131361794;
    public static final int num_cols = 2131361792;
    public static final int polymeric_slide_left_out_duration = 2131361795;
    public static final int slide_animation_duration = 2131361793;
}
