/*
 * Sends a JSON measure source as a POST to "outcomes/measure_sources" through the inherited
 * client, and hands the response handler on to that call.
 */
package unnamed

import org.json.JSONObject

class MeasureSourcesRequest(client: RestClient) : BaseRequest(client) {
    override fun sendMeasureSource(source: JSONObject, responseHandler: ResponseHandler) {
        client.post("outcomes/measure_sources", source, responseHandler)
    }
}
