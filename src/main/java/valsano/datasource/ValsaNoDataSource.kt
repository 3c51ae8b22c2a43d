package valsano.datasource

/**
 * The data source that ValsaNoSourceHolder holds; the holder reads no member of it.
 */
class ValsaNoDataSource
