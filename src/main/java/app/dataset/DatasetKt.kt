package app.dataset

import app.config.Source
import data.dataset.getDatasetById

/**
 * The dataset of the part with this id, read from the screen's "datas" map.
 */
fun findDataset(datasets: Lazy<Source.Dataset>, id: String): Map<String, Any?>? {
    return getDatasetById(datasets.value.raw, id)
}
