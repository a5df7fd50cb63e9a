/*
 * A package-private base in which all three callbacks do nothing, so an anonymous subclass needs
 * to override only the ones it uses.
 */
package com.drabetro.view.drag;

import android.view.animation.Animation;

/**
 * 空实现的动画监听器，子类只覆盖需要的回调。
 */
abstract class AnimationAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
