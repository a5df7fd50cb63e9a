/*
 * Builds one image row of a form: a title, an image slot and a delete icon from the inflated
 * layout, with a ShareConfig of share type 2 set as the view's tag. setActionSignUpField writes
 * the title and copies the field into that ShareConfig. setImagePath stores a path both here and
 * in the ShareConfig, while hasImage is a flag that is only set and read through its accessors.
 */
package com.drabetro.cmsview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.FormField;
import com.drabetro.model.ShareConfig;

/**
 * 
 * 名称：图片项目
 * 
 * * */
public class DrabeTroImageView extends LinearLayout {

    private TextView titleView;
    private ImageView imageView;
    private ImageView imageViewDel;
    private FormField actionSignUpField;
    private ShareConfig settings;
    private boolean hasImage;
    private String imagePath;

    Context context;
    public DrabeTroImageView(Context context) {
        this(context, null);
    }
	public boolean getHasImage(){
		return this.hasImage;
	}
    public DrabeTroImageView(Context context, AttributeSet attrs) {
        
    	super(context, attrs);
    	this.context=context;
    	settings=new ShareConfig();
    	settings.setShareType(2);// 通过这个值可以知道正在填写的是哪个view
        setOrientation(LinearLayout.VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.cms_form_img, null, true);

        titleView = (TextView) v.findViewById(R.id.drabetro_imageview_name);
        imageView=(ImageView) v.findViewById(R.id.top_img_view_id);
        imageViewDel=(ImageView) v.findViewById(R.id.img_del);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        
        v.setLayoutParams(params);
        addView(v);
        // The tag is set once; later setters write into this same ShareConfig object.
        setTag(settings);
    }
    public FormField getActionSignUpField() {
        return actionSignUpField;
    }
    
    
    public String getImagePath() {
		return imagePath;
	}
	/**
	 * The image and delete views are handed out with no listener set here, so loading a picture
	 * and clearing it are left to the caller.
	 */
	public ImageView getImageView() {
		return imageView;
	}
	public ImageView getImageViewDel() {
		return imageViewDel;
	}
	public void setActionSignUpField(FormField actionSignUpField) {
		this.actionSignUpField=actionSignUpField;
    	// Same title rule as the edit row: need 1 appends the required suffix and colors its last
    	// parenthesized part red, and anything else appends the optional suffix.
    	if(actionSignUpField.getNeed()==1){
    		String text=new StringBuilder(String.valueOf(actionSignUpField.getText())).append(context.getString(R.string.str_action_sign_up_titlebye3)).toString();
        	SpannableStringBuilder style=new SpannableStringBuilder(text);
        	   style.setSpan(new ForegroundColorSpan(Color.RED), text.lastIndexOf("("), text.lastIndexOf(")")+1 , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		this.titleView.setText(style);
    	}else{
    		//非必填
    		this.titleView.setText(new StringBuilder(String.valueOf(actionSignUpField.getText())).append(this.context.getString(R.string.str_action_sign_up_titlebye2)).toString());
    	}
    	//保存表单项信息
    	settings.setShareText(actionSignUpField.getName());
    	settings.setSubtitle(actionSignUpField.getType());
    	settings.setLikesCount(actionSignUpField.getNeed());
    	settings.setCommentsCount(actionSignUpField.getLimit());
    	settings.setTitle(actionSignUpField.getText());
    	// A size limit of 0 leaves the shares count untouched, so it keeps its earlier value
    	// rather than being reset.
    	if(actionSignUpField.getSizeLimit()!=0){
    		settings.setSharesCount(actionSignUpField.getSizeLimit());
    	}
    	settings.setTitle(actionSignUpField.getText());
        return;
    }
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	/**
	 * The path also goes into the ShareConfig as share image, keeping the tag and getImagePath in
	 * step; hasImage is not changed by this call.
	 */
	public void setImagePath(String imagePath) {
		settings.setShareImage(imagePath);
		this.imagePath = imagePath;
	}
}
