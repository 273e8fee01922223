/*
 * Holder of four nullable strings: status, message, data and exception details.
 */
package com.welnovan.wallpapers.models

class ResponseMsg {
    var Status:String?=null
    var Message:String?=null
    var Data:String?=null
    var ExceptionDetails:String?=null

}
