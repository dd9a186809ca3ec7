/*
 * Three nested levels: data.list holds entries, each entry's citiesList holds cities, and each
 * city's areaList holds area names. The lists start empty, while data, city and name start as
 * null.
 */
package com.torteren.secondmoveliveproject.bean

/** The app's city data (assets/city.json). */
class CityJsonBean {
    var data: DataBean? = null

    class DataBean {
        var list: MutableList<ListBean> = ArrayList()

        class ListBean {
            var citiesList: MutableList<CitiesListBean> = ArrayList()

            class CitiesListBean {
                var city: String? = null
                var areaList: MutableList<AreaListBean> = ArrayList()

                class AreaListBean {
                    var name: String? = null
                }
            }
        }
    }
}
