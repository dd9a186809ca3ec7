/*
 * The same paged people list as HomeRecommendFragment, loaded from a different endpoint.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

/** Older "new people" list (views bound by HomeNewPeopleFragment_ViewBinding). */
public class HomeNewPeopleFragment extends HomeRecommendFragment {
    /**
     * Only the endpoint changes. Paging, the gender parameter and the empty and error states come
     * from the parent.
     */
    @Override
    String path() {
        return BaseNetWorkAllApi.APP_appfujinren_list;
    }
}
