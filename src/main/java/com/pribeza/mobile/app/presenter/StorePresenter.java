/*
 * Builds the store list from the home page footer and saves it in the store cache. setupData
 * points the shared NetworkTool at the home URL and fetches it. It cuts the footer's first list
 * into items and parses each item into a StoreInfo with phone, name, location and address. It then
 * caches the list as JSON with a timestamp and calls success; a blank body gives DATA_ERROR. A
 * status listener only logs request status and progress.
 */
package com.pribeza.mobile.app.presenter;

import com.pribeza.mobile.app.network.NetworkRequestStatusListener;
import com.pribeza.mobile.app.network.NetworkResponseCallback;
import com.pribeza.mobile.app.network.NetworkTool;
import com.pribeza.mobile.app.network.domain.Response;
import com.pribeza.mobile.app.network.domain.URL;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.StoreInfo;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//======================================================================================================================
// 店家資訊 Presenter
//======================================================================================================================
public class StorePresenter {
    /**
     * One eagerly created instance, reachable only through getInstance.
     */
    private static StorePresenter storePresenter = new StorePresenter ( );

    private StorePresenter ( ) { }

    public static StorePresenter getInstance ( ) {
        return storePresenter;
    }

    public void setupData ( PresenterCallback presenterCallback ) {
        NetworkTool.getInstance ( ).init ( URL.HOME.getValue ( ) );

        NetworkTool.getInstance ( ).get ( true, "", new NetworkResponseCallback ( ) {
            @Override
            public void onResponse ( Response response ) {
                // On a failed request the callback gets GET_DATA_ERROR and the store cache is not
                // written.
                if ( !response.isSuccess ( ) ) {
                    presenterCallback.fail ( ERROR_INFO.GET_DATA_ERROR.getErrorInfo ( ) );
                    return;
                }

                final String RESPONSE_HTML = StringUtils.readStream ( response.getResponse ( ) );

                if ( StringUtils.isNotBlank ( RESPONSE_HTML ) ) {
                    // Piece 0 here is the footer's content, the text between the first "<footer"
                    // and the "</footer>" after it.
                    String responseHtmlStr [] = RESPONSE_HTML.split ( "<footer" ) [ 1 ].split ( "</footer>" );

                    responseHtmlStr = responseHtmlStr [ 0 ].split ( "<div class=\"copyright col-md-7\">" ) [ 0 ].split ( "<ul>" ) [ 1 ].split ( "</ul>" ) [ 0 ].split ( "</li>" );

                    List<StoreInfo> storeList = new ArrayList<> ( );

                    for ( String responseStr : responseHtmlStr ) {
                        LogUtils.debug ( String.format ( "[setupData][onResponse] Data : %s", responseStr ) );

                        // Piece 0 holds the phone link and piece 1 the text after that link.
                        // Pieces without any "</a>", such as the whitespace after the last
                        // "</li>", have length 1 and are skipped.
                        String data [] = responseStr.split ( "</a>" );

                        if ( data != null && data.length > 1 ) {
                            StoreInfo storeInfo = new StoreInfo ( );

                            for ( int i = 0;i < data.length;i++ ) {
                                if ( i == 0 ) {
                                    String tmp [] = data [ i ].split ( "tel:" );

                                    for ( int j = 0;j < tmp.length;j++ ) {
                                        // The phone number is the text after "tel:" up to '"
                                        // target'; for example 'href="tel:123" target' gives
                                        // "123". Only the piece after the first "tel:" is used.
                                        if ( j == 1 ) storeInfo.setTellPhone ( tmp [ j ].split ( "\" target" ) [ 0 ] );
                                    }
                                } else if ( i == 1 ) {
                                    // Splits on single spaces and needs at least one space. The
                                    // first word is used as both location and name, the second as
                                    // the address, and any later words are dropped.
                                    String tmp [] = data [ i ].split ( " " );

                                    storeInfo.setLocation ( tmp [ 0 ] );
                                    storeInfo.setName  ( tmp [ 0 ] );
                                    storeInfo.setAddress ( tmp [ 1 ] );
                                } else {
                                    // Pieces after the second are only logged.
                                    LogUtils.warn ( String.format ( "[setupData][onResponse] index : %s, Value : %s", i, data [ i ] ) );
                                }
                            }

                            storeList.add ( storeInfo );
                        }
                    }

                    // Unlike the news cache, the store cache is replaced each time rather than
                    // appended to.
                    CacheServices.getInstance ( ).addCache ( CacheServices.CACHE_KEY.STORE, Calendar.getInstance ( ).getTimeInMillis ( ), StringUtils.toJsonFormat ( storeList ) );

                    presenterCallback.success ( );
                } else {
                    presenterCallback.fail ( ERROR_INFO.DATA_ERROR.getErrorInfo ( ) );
                }
            }
        }, new NetworkRequestStatusListener ( ) {
            @Override
            public void onStatusChange ( int status, boolean isSuccess ) {
                // Status changes are logged only; they do not affect the callback.
                LogUtils.debug ( String.format ( "[onStatusChange] Status : %s, isSuccess : %s", status, isSuccess ) );
            }

            @Override
            public void onProgressUpdate ( int progress ) {
                LogUtils.debug ( String.format ( "[onProgressUpdate] Progress : %s", progress ) );
            }
        } );
    }
}
