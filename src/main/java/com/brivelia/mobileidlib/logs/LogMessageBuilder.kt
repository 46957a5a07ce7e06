/*
 * Builds a log line from a message and quoted key-value pairs. For example, "Login" with
 * put("a","1") and put("b","2") gives Login {"a":"1","b":"2"}.
 */
package com.brivelia.mobileidlib.logs

internal class LogMessageBuilder(message: String) {

    private var parameters = 0
    private val message = StringBuilder(message)

    fun put(key: String, value: String): LogMessageBuilder {
        message.append(if (parameters == 0) " {" else ",")
        message.append('"')
        message.append(key)
        message.append("\":\"")
        message.append(value)
        message.append('"')

        parameters++

        return this
    }

    fun build(): String {
        // If put was never called, the message comes back unchanged and has no braces.
        if (parameters > 0) {
            message.append("}")
        }

        return message.toString()
    }
}
