/*
 * Scrapes paged news listings and news detail pages from HTML and keeps the parsed entries in the
 * news cache. One shared instance holds the current page number. getNewsData builds the page URL
 * from that number, fetches the page and splits the HTML on fixed markers into NewsInfo items. It
 * appends them to any cached list and reports through PresenterCallback. getNewsDetailLink reads a
 * cached entry by position, fetches that entry's page, stores an extracted link back into the
 * entry, rewrites the cache and then calls NewsPresenterCallback.success. Both methods configure
 * the shared NetworkTool with init before calling get.
 */
package com.pribeza.mobile.app.presenter;

import com.pribeza.mobile.app.network.NetworkResponseCallback;
import com.pribeza.mobile.app.network.NetworkTool;
import com.pribeza.mobile.app.network.domain.Response;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.NewsInfo;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//======================================================================================================================
// 最新消息 Presenter
//======================================================================================================================
public class NewsPresenter {
    // URL
    private static final String URL = "https://www.jobs-portal.example/index.php/news/page/";
    // Instance
    private static NewsPresenter newsPresenter = new NewsPresenter ( );
    // 取得頁數
    private int page = 0;

    /**
     * The private constructor plus the eager static instance mean every caller shares one page
     * counter.
     */
    private NewsPresenter ( ) {
    }

    public static NewsPresenter getInstance ( ) {
        return newsPresenter;
    }

    public int getPage ( ) {
        return page;
    }

    public void setPage ( int page ) {
        this.page = page;
    }

    //=================================================================================================================
    // Get News Data
    //=================================================================================================================
    public void getNewsData ( PresenterCallback presenterCallback, int page ) {
        // The argument is an offset added to the stored page, not a page number: if the stored
        // page is 3, passing 1 requests page 4, and passing 0 requests page 3 again.
        this.page += page;
        getNewsData ( presenterCallback );
    }

    //=================================================================================================================
    // Get News Data
    //=================================================================================================================
    public void getNewsData ( PresenterCallback presenterCallback ) {
        // The page number is appended to the base URL, so page 2 requests the base URL followed by
        // "2".
        NetworkTool.getInstance ( ).init ( String.format ( URL + "%d", page ) );

        NetworkTool.getInstance ( ).get ( true, "", new NetworkResponseCallback ( ) {
            @Override
            public void onResponse ( Response response ) {
                // On a failed request the callback gets GET_DATA_ERROR and the cache is left
                // untouched.
                if ( !response.isSuccess ( ) ) {
                    presenterCallback.fail ( ERROR_INFO.GET_DATA_ERROR.getErrorInfo ( ) );
                    return;
                }

                final String RESPONSE_HTML = StringUtils.readStream ( response.getResponse ( ) );
                LogUtils.debug ( RESPONSE_HTML );

                // Index 1 is the HTML after the first news container opening tag; if the tag is
                // missing the array has one element and the method reports DATA_ERROR below.
                String[] tmpResponse = RESPONSE_HTML.split ( "<div id=\"txtNormal\" class=\"news\">" );

                if ( tmpResponse != null && tmpResponse.length >= 2 ) {
                    // Cuts the HTML off at the first "text-center" div and splits it on "<ul>".
                    // Piece 0 is the text before the first list, so the loop skips it and treats
                    // each later piece as one news item.
                    String[] responseItem = tmpResponse [ 1 ].split ( "<div class=\"text-center\">" ) [ 0 ].split ( "<ul>" );
                    List<NewsInfo> newsInfoList = new ArrayList<> ( );

                    for ( int i = 0;i < responseItem.length;i++ ) {
                        if ( i != 0 ) {
                            responseItem [ i ] = responseItem [ i ].replace ( "</ul>", "" );

                            // Within an item, piece 0 before the first "</div>" holds the link and
                            // image, and piece 1 holds the title, date and subtitle; any further
                            // pieces are only logged.
                            String[] tmpResponseItems = responseItem [ i ].split ( "</div>" );

                            NewsInfo newsInfo = new NewsInfo ( );

                            for ( int j = 0;j < tmpResponseItems.length;j++ ) {
                                if ( j == 0 ) {
                                    // The marker has two spaces between "<img" and "src", so the
                                    // HTML must match it exactly or no image is found.
                                    String tmpHtmlAndImage[] = tmpResponseItems [ j ].split ( "\"><img  src=\"" );

                                    for ( int k = 0;k < tmpHtmlAndImage.length;k++ ) {
                                        if ( k == 0 ) {
                                            // Because the split marker begins with the closing
                                            // quote of the href, the text after href=" is just the
                                            // URL. The link starts empty and is filled later by
                                            // getNewsDetailLink.
                                            newsInfo.setHtmlLink ( tmpHtmlAndImage [ k ].split ( "href=\"" ) [ 1 ] );
                                            newsInfo.setLink ( "" );
                                        } else if ( k == 1 ) {
                                            // Removing the trailing quote, bracket and closing
                                            // anchor leaves the image source.
                                            newsInfo.setImage ( tmpHtmlAndImage [ k ].replace ( "\"></a>", "" ) );
                                        }
                                    }
                                } else if ( j == 1 ) {
                                    String tmpHeader[] = tmpResponseItems [ j ].split ( "</a>" );

                                    // The title is the text after the first ">" that follows "<a".
                                    // For example, with ' href="x">Title', splitting on ">" gives
                                    // "Title" at index 1.
                                    newsInfo.setTitle ( tmpHeader [ 0 ].split ( "<a" ) [ 1 ].split ( ">" ) [ 1 ] );

                                    // The text after the title's "</a>" is split on '">'. The
                                    // number of pieces decides where the date and subtitle sit.
                                    String[] tmpPost = tmpHeader [ 1 ].split ( "\">" );

                                    if ( tmpPost != null && tmpPost.length > 1 ) {
                                        // With 4 or more pieces the date and subtitle are pieces 2
                                        // and 3; with exactly 3 they are pieces 1 and 2. With 2
                                        // pieces neither is set. Each value runs up to the next
                                        // "<".
                                        if ( tmpPost.length >= 4 ) {
                                            newsInfo.setDataTime ( tmpPost [ 2 ].split ( "<" ) [ 0 ] );
                                            newsInfo.setSubTitle ( tmpPost [ 3 ].split ( "<" ) [ 0 ] );
                                        } else if ( tmpPost.length >= 3 && tmpPost.length < 4 ) {
                                            newsInfo.setDataTime ( tmpPost [ 1 ].split ( "<" ) [ 0 ] );
                                            newsInfo.setSubTitle ( tmpPost [ 2 ].split ( "<" ) [ 0 ] );
                                        }
                                    }
                                } else {
                                    LogUtils.warn ( String.format ( "[getNewsData]responseItems index : %d, responseItems content : %s", j, tmpResponseItems [ j ] ) );
                                }
                            }

                            // Each item is added even when some of its fields could not be parsed.
                            newsInfoList.add ( newsInfo );
                        }
                    }

                    // The first load stores the new list. Later loads append to the cached list
                    // and store all of it again with the current time, so pages build up in the
                    // order they were fetched. Fetching the same page twice adds its items twice.
                    if ( CacheServices.getInstance ( ).getNewsInfoListCache ( ) == null )
                        CacheServices.getInstance ( ).addCache ( CacheServices.CACHE_KEY.NEWS, Calendar.getInstance ( ).getTimeInMillis ( ), StringUtils.toJsonFormat ( newsInfoList ) );
                    else {
                        List<NewsInfo> cachedCacheNewsList = CacheServices.getInstance ( ).getNewsInfoListCache ( );
                        cachedCacheNewsList.addAll ( newsInfoList );

                        CacheServices.getInstance ( ).addCache ( CacheServices.CACHE_KEY.NEWS, Calendar.getInstance ( ).getTimeInMillis ( ), StringUtils.toJsonFormat ( cachedCacheNewsList ) );
                    }

                    // Success carries no data; callers read the parsed entries from the cache.
                    presenterCallback.success ( );
                } else {
                    presenterCallback.fail ( ERROR_INFO.DATA_ERROR.getErrorInfo ( ) );
                }
            }
        } );
    }

    //======================================================================================================================
    // Get News Detail Info
    //======================================================================================================================
    public void getNewsDetailLink ( NewsPresenterCallback newsPresenterCallback, int position ) {
        // The position indexes the cached list that getNewsData built. The entry's htmlLink is the
        // detail page that gets fetched.
        NewsInfo newsInfo = CacheServices.getInstance ( ).getNewsInfoListCache ( ).get ( position );
        NetworkTool.getInstance ( ).init ( newsInfo.getHtmlLink ( ) );

        NetworkTool.getInstance ( ).get ( true, "", new NetworkResponseCallback ( ) {
            @Override
            public void onResponse ( Response response ) {
                // On a failed request the entry and the cache stay as they were.
                if ( !response.isSuccess ( ) ) {
                    newsPresenterCallback.fail ( ERROR_INFO.GET_DATA_ERROR.getErrorInfo ( ) );
                    return;
                }

                final String RESPONSE_HTML = StringUtils.readStream ( response.getResponse ( ) );
                LogUtils.debug ( RESPONSE_HTML );

                // 取回應Html
                String tmpLink[] =  RESPONSE_HTML.split ( "<!--news-header-->" ) [ 1 ].split ( "<!--txtNormal -->" );

                // Looks only at the text between the news header comment and the txtNormal
                // comment. It continues only when that text splits on "</p>" into more than two
                // pieces.
                if ( tmpLink [ 0 ].split ( "</p>" ).length > 2 ) {
                    // Takes the second paragraph and splits it before each '"><img'. The number of
                    // pieces that the switch below checks depends on how many images the paragraph
                    // holds.
                    tmpLink = tmpLink [ 0 ].split ( "</p>" ) [ 1 ].split ( "\"><img" );

                    List<NewsInfo> newsInfoList = CacheServices.getInstance ( ).getNewsInfoListCache ( );

                    // Only 2 or 4 pieces set a link, taken from the href before the first image,
                    // when there is one. Any other count leaves the link unchanged but still
                    // rewrites the cache.
                    switch ( tmpLink.length ) {
                        case 2:
                            // When a single anchor comes before the image, piece 1 is exactly its
                            // URL, because the image split already removed the closing quote.
                            tmpLink = tmpLink [ 0 ].split ( "<a href=\"" );

                            if ( tmpLink.length > 1 ) newsInfoList.get ( position ).setLink ( tmpLink [ 1 ] );

                            break;

                        case 4:
                            tmpLink = tmpLink [ 0 ].split ( "<a href=\"" );

                            if ( tmpLink.length > 1 ) newsInfoList.get ( position ).setLink ( tmpLink [ 1 ] );

                            break;
                    }

                    // The cached list is saved again with a new timestamp whenever the paragraph
                    // check passes, even if no link changed.
                    CacheServices.getInstance ( ).addCache ( CacheServices.CACHE_KEY.NEWS, Calendar.getInstance ( ).getTimeInMillis ( ), StringUtils.toJsonFormat ( newsInfoList ) );
                }

                // Success is reported even when no link was found; in that case the entry keeps
                // the empty link set during listing.
                newsPresenterCallback.success ( position );
            }
        } );
    }
}
