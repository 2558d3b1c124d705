package data.dataset

/**
 * The entry of the screen's "datas" map for a part id; null when there is none or it is not a map.
 */
@Suppress("UNCHECKED_CAST")
fun getDatasetById(datasets: Map<String, Any?>, id: String): Map<String, Any?>? {
    return datasets[id] as? Map<String, Any?>
}
