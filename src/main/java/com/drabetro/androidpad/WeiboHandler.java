/*
 * Handler that turns numbered messages for a PadWeibo owner into UI updates. 1 fills the profile
 * from pageData and builds the feed adapter. 3 reads the JSON reply to a follow request held in
 * sinceId. 7 marks the account as followed, and 20 leads to 7 when ShareDialog is authorized. 8
 * starts a refresh, 9 restyles the tabs, and the rest reset loading controls or show toasts. Each
 * case relies on the sender having set the fields it reads first; for example, QqWeiboTokenLoader
 * writes sinceId before posting 3.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.model.UserInfo;
import com.drabetro.adapter.WeiboAdapter;
import com.drabetro.share.ShareDialog;
import com.drabetro.util.AppUtils;

class WeiboHandler extends Handler {
    final PadWeibo owner;

    WeiboHandler( PadWeibo padweibo ) {
        super();
        owner = padweibo;
    }

    public void handleMessage( Message message ) {
        switch( message.what ) {
        case 1: // '\001'
            owner.loadMoreButton.setVisibility( 8 );
            owner.loadingBar.setVisibility( 8 );
            // The avatar is drawn into refreshButton, using display options built from
            // R.drawable.tx.
            AppUtils.displayImage( AppUtils.getImageLoader(), owner.pageData.getUser().getAvatar(), owner.refreshButton, AppUtils.buildDisplayOptions( R.drawable.tx ) );
            UserInfo userinfo = AppUtils.getSplashData( owner.activity );
            owner.shareButton.setVisibility( 8 );
            // The share button is shown only for a valid matching account: "qq" needs TencentWeibo
            // and "sina" needs SinaWeibo. && binds tighter than ||, so each pair is checked on its
            // own.
            if( "qq".equals( owner.shareType ) && owner.isValidAccount( userinfo, "TencentWeibo" ) || "sina".equals( owner.shareType ) && owner.isValidAccount( userinfo, "SinaWeibo" ) )
                owner.shareButton.setVisibility( 0 );
            owner.titleView.setText( owner.pageData.getUser().getNickname() );
            // The follower and following counts each appear twice: as tab text with parentheses,
            // e.g. "label (120)", and as a plain label after a space.
            owner.latestTab.setText( (new StringBuilder( String.valueOf( owner.getString( R.string.weibo_followers ) ) )).append( " (" ).append( owner.pageData.getUser().getFollowers() ).append( ")" ).toString() );
            owner.timeView.setText( (new StringBuilder( String.valueOf( owner.getString( R.string.weibo_followers ) ) )).append( " " ).append( owner.pageData.getUser().getFollowers() ).toString() );
            owner.hotTab.setText( (new StringBuilder( String.valueOf( owner.getString( R.string.weibo_following ) ) )).append( " (" ).append( owner.pageData.getUser().getFollowing() ).append( ")" ).toString() );
            owner.countView.setText( (new StringBuilder( String.valueOf( owner.getString( R.string.weibo_following ) ) )).append( " " ).append( owner.pageData.getUser().getFollowing() ).toString() );
            String s = owner.pageData.getUser().getIntro();
            String s1 = " ";
            // With no intro, the source view shows a single space; otherwise a fixed prefix is
            // placed before the intro.
            if( !AppUtils.isNullOrEmptyString( s ) ) {
                s1 = (new StringBuilder( "\u7B80\u4ECB\uFF1A" )).append( s ).toString();
            }
            owner.sourceView.setText( s1 );
            // Here currentPage and totalCount hold the follower and following counts, which are
            // handed to WeiboAdapter.
            owner.currentPage = owner.pageData.getUser().getFollowers();
            owner.totalCount = owner.pageData.getUser().getFollowing();
            // shareContent supplies the nickname that case 3 and the follow runnables use.
            owner.shareContent = owner.pageData.getUser();
            owner.feedAdapter = new WeiboAdapter( owner.activity, owner.weiboList, owner.currentPage, owner.totalCount );
            owner.listView.setAdapter( owner.feedAdapter );
            break;

        case 2: // '\002'
            // Relies on feedAdapter having been built by message 1.
            owner.feedAdapter.notifyDataSetChanged();
            break;

        case 3: // '\003'
            // An empty or null reply counts as a failed follow.
            if( AppUtils.isNullOrEmptyString( owner.sinceId ) ) {
                AppUtils.showToast( owner.activity, owner.activity.getString( R.string.weibo_follow_failed ) );
            }
            else {
                try {
                    JSONObject jsonobject = new JSONObject( owner.sinceId );
                    // Success needs msg equal to "ok" and a true boolean under the nickname key
                    // inside data. A missing key throws JSONException, which is also reported as
                    // failure.
                    if( !"ok".equals( jsonobject.get( "msg" ) ) || !jsonobject.getJSONObject( "data" ).getBoolean( owner.shareContent.getNickname() ) ) {
                        AppUtils.showToast( owner.activity, owner.activity.getString( R.string.weibo_follow_failed ) );
                    }
                    else {
                        AppUtils.showToast( owner.activity, owner.activity.getString( R.string.weibo_follow_success ) );
                        // Only success stores the "qqWeibo" state and locks the button as
                        // followed.
                        AppUtils.saveListenedState( owner.activity, "qqWeibo", true );
                        owner.shareButton.setText( owner.getString( R.string.weibo_followed ) );
                        owner.shareButton.setClickable( false );
                    }
                }
                catch( JSONException jsonexception ) {
                    AppUtils.showToast( owner.activity, owner.activity.getString( R.string.weibo_follow_failed ) );
                }
            }
            break;

        case 4: // '\004'
            // 4 brings back load-more after a network failure and shows a toast; 6 does the same
            // without the toast.
            owner.loadMoreButton.setVisibility( 0 );
            owner.loadingBar.setVisibility( 8 );
            owner.toast.setText( R.string.network_unavailable );
            owner.toast.show();
            break;

        case 5: // '\005'
            owner.toast.setText( R.string.network_unavailable );
            owner.toast.show();
            break;

        case 6: // '\006'
            owner.loadMoreButton.setVisibility( 0 );
            owner.loadingBar.setVisibility( 8 );
            break;

        case 7: // '\007'
            // 7 locks the share button with the followed text, the same end state as a successful
            // QQ follow.
            owner.shareButton.setText( owner.getString( R.string.weibo_followed ) );
            owner.shareButton.setClickable( false );
            break;

        case 8: // '\b'
            // Online, the grid starts refreshing with arguments true and 500L; offline, 5 is
            // posted to owner.handler instead.
            if( AppUtils.isNetworkAvailable( owner.activity ) )
                owner.refreshGridView.startRefreshing( true, 500L );
            else
                AppUtils.sendMessageWhat( owner.handler, 5 );
            break;

        case 9: // '\t'
            // tabMode 1 highlights latestTab; any other value highlights hotTab.
            if( owner.tabMode == 1 ) {
                owner.latestTab.setTextColor( owner.selectedTabColor );
                owner.hotTab.setTextColor( owner.normalTabColor );
            }
            else {
                owner.latestTab.setTextColor( owner.normalTabColor );
                owner.hotTab.setTextColor( owner.selectedTabColor );
            }
            // The grid adapter is notified after the tab colors change.
            owner.gridAdapter.notifyDataSetChanged();
            break;

        case 10: // '\n'
            owner.toast.setText( R.string.no_content );
            owner.toast.show();
            break;

        case 11: // '\013'
            owner.toast.setText( R.string.no_more_data );
            owner.toast.show();
            break;

        case 12: // '\f'
            AppUtils.showToast( owner.activity, owner.activity.getString( R.string.network_unavailable ) );
            // 12 stops both the pull-down and the load-more indicators and updates the refresh
            // time. WeiboRefreshListener posts 12 when offline and does not stop the indicators
            // itself.
            owner.refreshListView.stopRefresh();
            owner.refreshListView.stopLoadMore();
            owner.updateListRefreshTime();
            break;

        case 20: // '\024'
            // Nothing changes unless ShareDialog reports an authorization; only then are
            // "sinaWeibo" recorded and 7 posted.
            if( ShareDialog.isAuthorized() ) {
                AppUtils.saveListenedState( owner.activity, "sinaWeibo", true );
                AppUtils.sendMessageWhat( owner.handler, 7 );
            }
            break;
        }
    }
}
