/*
 * Holds the given ValsaNoDataSource and exposes it unchanged as dataSource.
 */
package valsano.source

import valsano.datasource.ValsaNoDataSource

class ValsaNoSourceHolder(
    valsaNoDataSource: ValsaNoDataSource
) {
    val dataSource: ValsaNoDataSource = valsaNoDataSource
}
