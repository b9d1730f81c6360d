/*
 * Uses Jsoup to turn HTML responses into plain text or to pull the src of the first img element,
 * returning an empty string for null, empty or image-less input.
 */
package com.garneza.backbone.patientportal.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ResponseUtils {

    private static String TAG=ResponseUtils.class.getSimpleName();

    public static String remove_Html(String response){
        Document parse = Jsoup.parse(response);
        return parse.text();
    }

    public static String getImgUrlFromSrc(String response,boolean removeDots) {
        if(response==null){
            return "";
        }
        if(response.isEmpty()){
            return "";
        }
        Document document= Jsoup.parse(response);
        if(document!=null) {
            Elements img = document.select("img");
            Element content = img.first();
            if(content!=null) {
                String src = content.attr("src");
                if(removeDots){
                    // With removeDots the first two characters are dropped, so "../img/a.png"
                    // becomes "/img/a.png"; a src shorter than two characters throws.
                    return src.substring(2);
                }
                return src;
            }else {
                return "";
            }
        }else{
            return "";
        }

    }
}
