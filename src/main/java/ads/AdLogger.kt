package ads

/** The ad cache under the name some screens import. */
typealias AdLogger = app.ads.AdLogger
