/*
 * Posts the given JSON to the outcomes/measure endpoint through the inherited client, passing
 * responseHandler along.
 */
package unnamed

import org.json.JSONObject

class OutcomeMeasureRequest(client: RestClient) : BaseRequest(client) {
    override fun measure(jsonObject: JSONObject, responseHandler: ResponseHandler) {
        client.post("outcomes/measure", jsonObject, responseHandler)
    }
}
