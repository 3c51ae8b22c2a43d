package measurement

/** A request that AndroidMeasurementClient.executeRequest takes; it reads no member of it. */
class FragmentHolder

/** A request that AndroidMeasurementClient.executeCommand takes; it reads no member of it. */
class ApiHolder

/** A deletion request that AndroidMeasurementClient.dispatchAction takes; it reads no member of it. */
class DeletionParams
