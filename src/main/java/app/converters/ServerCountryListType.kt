package app.converters

import com.google.gson.reflect.TypeToken

/** The type of a server's shadowsocks country list, for Gson. */
class ServerCountryListType : TypeToken<List<String>>()
