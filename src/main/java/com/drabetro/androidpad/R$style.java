/*
 * Maps each style resource name to its integer id, so code can refer to a style by field name and
 * pass the int where a style resource is expected.
 */
package com.drabetro.androidpad;

public final class R$style {

    /**
     * 
     * 			顶层的app的样式
     * 		
     */
    public static final int AppBaseTheme = 0x7f0c0000;
    
    
    /**
     * AppTheme and Apptheme differ only in letter case; they are separate constants with separate
     * ids, so the exact spelling matters.
     */
    public static final int AppTheme = 0x7f0c0001;
    
    /**
     * 
     * 			内容的样式
     * 		
     */
    public static final int ContentOverlay = 0x7f0c0002;
    public static final int myDialog = 0x7f0c0003;
    /**
     *评论dialog样式
     */
    public static final int commentDialog = 0x7f0c0004;
    
    public static final int titleBackground = 0x7f0c0005;
    public static final int titleTheme = 0x7f0c0006;
    /**
     * 下方菜单
     */
    public static final int main_tab_bottom = 0x7f0c0007;
    public static final int main_tab_setting = 0x7f0c0008;
    public static final int PauseDialog = 0x7f0c0009;
    public static final int PauseDialogTitle = 0x7f0c000a;
    /**
     * checkbox的样式
     */
    
    public static final int DrabeTroCheskBox = 0x7f0c000c;
    /**
     * The fields are not in id order, and each name keeps its own id whatever its position.
     */
    public static final int Apptheme = 0x7f0c000b;
    public static final int ThemeActivity = 0x7f0c000d;
    public static final int AppFirstTheme = 0x7f0c000e;
    public static final int AppCommentTheme = 0x7f0c000f;
    
    public static final int AnimationActivity = 0x7f0c0010;
    /**
     * 内容里面中bottom显示的文字样式
     */
    public static final int main_font_bottom = 0x7f0c0011;
    /**
     * 进度条
     */
    public static final int progressBarVoteHorizontal_color = 0x7f0c0012;
    public static final int StyledIndicators = 0x7f0c0013;
    public static final int CustomTabPageIndicator = 0x7f0c0014;
    public static final int CustomTabPageIndicator_Text = 0x7f0c0015;
    /**
     * Nested style names use an underscore where the resource name has a dot, e.g.
     * Widget_TabPageIndicator for Widget.TabPageIndicator.
     */
    public static final int Widget = 0x7f0c0016;
    /**
     * TabPageIndicator的顶层样式
     */
    public static final int Widget_TabPageIndicator = 0x7f0c0017;
    /**
     * TextView的字体样式
     */
    public static final int TextAppearance_TabPageIndicator = 0x7f0c0018;
    public static final int Widget_IconPageIndicator = 0x7f0c0019;
}
