/*
 * Builds one text-entry row of a form: a title over one input, which is the numeric or the plain
 * box of the inflated layout as isPhone chooses, with the other box hidden. setActionSignUpField
 * fills the title, applies the field's length limit and copies the field into a ShareConfig of
 * share type 1 that is kept as the view's tag. getValue reads back the chosen input.
 */
package com.drabetro.cmsview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.FormField;
import com.drabetro.model.ShareConfig;

/**
 * 输入框表单项
 * 
 * 说明：通过参数 boolean isPhone 来控制使用哪个输入框，true 是数字输入框
 * 
 */
public class DrabeTroEditView extends LinearLayout {
    private TextView titleView;
    private EditText inputView;
    private FormField actionSignUpField;
    ShareConfig settings;
    Context context;
    public DrabeTroEditView(Context context, boolean isPhone) {
        this(context, null,isPhone);
    }

    public DrabeTroEditView(Context context, AttributeSet attrs,boolean isPhone) {
        
    	super(context, attrs);
    	this.context=context;
    	settings=new ShareConfig();
    	settings.setShareType(1);// 通过这个值可以知道正在填写的是哪个view
        setOrientation(LinearLayout.VERTICAL);
        // With a null parent the layout comes back unattached, so addView below is what puts it
        // into this row.
        View v = LayoutInflater.from(context).inflate(R.layout.cms_form_edit, null, true);

        titleView = (TextView) v.findViewById(R.id.drabetro_et_name);
        if(isPhone){
        	//如果是电话呢
        	this.inputView=(EditText) v.findViewById(R.id.top_edit_content_id_number);
        	v.findViewById(R.id.top_edit_content_id).setVisibility(View.GONE);
        }else{
        	this.inputView=(EditText) v.findViewById(R.id.top_edit_content_id);
        	v.findViewById(R.id.top_edit_content_id_number).setVisibility(View.GONE);
        }
        inputView.setVisibility(View.VISIBLE);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        
        v.setLayoutParams(params);
        addView(v);
        // The tag is set once here; later setActionSignUpField calls write into this same
        // ShareConfig object.
        setTag(settings);
        inputView.addTextChangedListener(new InputWatcher(this));
    }
    public FormField getActionSignUpField() {
        return actionSignUpField;
    }
    
    public String getValue(){
    	return this.inputView.getText().toString();
    }
    
    
	public void setActionSignUpField(FormField actionSignUpField) {
		this.actionSignUpField=actionSignUpField;
    	// A need of 1 marks a required field and colors the last "(...)" of the combined text red,
    	// e.g. for "Name(*)" the span covers indexes 4 to 7; any other value takes the optional
    	// suffix.
    	if(actionSignUpField.getNeed()==1){
    		String text=new StringBuilder(String.valueOf(actionSignUpField.getText())).append(context.getString(R.string.str_action_sign_up_titlebye3)).toString();
        	SpannableStringBuilder style=new SpannableStringBuilder(text);
        	   style.setSpan(new ForegroundColorSpan(Color.RED), text.lastIndexOf("("), text.lastIndexOf(")")+1 , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		this.titleView.setText(style);
    	}else{
    		//非必填
    		this.titleView.setText(new StringBuilder(String.valueOf(actionSignUpField.getText())).append(this.context.getString(R.string.str_action_sign_up_titlebye2)).toString());
    	}
    	// A limit of 0 or less sets no hint and no filter; a limit of 20 gives the hint "20字以内"
    	// and stops entry at 20 characters, replacing any earlier filters.
    	if(actionSignUpField.getLimit()>0){
    		//大于0 那么是限制填写字数
    		this.inputView.setHint(new StringBuilder(String.valueOf(actionSignUpField.getLimit())).append("字以内").toString());
    		this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(actionSignUpField.getLimit())});
    	}
    	//保存表单项信息
    	settings.setShareText(actionSignUpField.getName());
    	// Together with the name stored as share text just above, the type goes to subtitle, need
    	// to likes count, limit to comments count and text to title.
    	settings.setSubtitle(actionSignUpField.getType());
    	settings.setLikesCount(actionSignUpField.getNeed());
    	settings.setCommentsCount(actionSignUpField.getLimit());
    	settings.setTitle(actionSignUpField.getText());
        return;
    }
}
