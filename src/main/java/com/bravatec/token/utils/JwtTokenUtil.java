/*
 * Reads the current caller's identity from the servlet request that Spring's RequestContextHolder
 * binds to the handling thread. Most getters first read a plain request header. When that header
 * is empty, they fall back to a claim in the JSON payload of the token sent in the aorta-token
 * header. The token payload is produced by userJson, which runs through getToken and getRequest.
 * Every method therefore needs to be called on a thread that is serving a request.
 */
package com.bravatec.token.utils;

import cn.hutool.json.JSONObject;

import com.bravatec.common.encryption.utils.KernelEncryptDecodeUtils;
import com.nimbusds.jose.JWSObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * JwtToken工具类
 */
public class JwtTokenUtil {
    /**
     * 存放Authorization的header字段
     */
    public static final String AORTH_TOKEN = "aorta-token";

    /**
     * 获取请求用户ID
     */
    public static Long getUserId() {
        // The header wins. When it is absent or empty, the id comes from the token's typeId claim,
        // which is AES-decrypted before Long.valueOf parses it, and non-numeric text throws
        // NumberFormatException.
        String userId =  getRequest().getHeader("userId");
        if(StringUtils.isEmpty(userId)){
            JSONObject userJsonObject =   new JSONObject(userJson());
            return Long.valueOf(  KernelEncryptDecodeUtils.decryptAes(userJsonObject.getStr("typeId"),"<AES_KEY>"));
        }else{
            return Long.valueOf(userId);
        }
    }

    /**
     * 真实用户名称
     * @return
     */
    public static String getRealName() {
        String realName    =  getRequest().getHeader("realName");
        if(StringUtils.isEmpty(realName)){
            JSONObject userJsonObject =   new JSONObject(userJson());
            return  userJsonObject.get("realName", String.class);
        }else{
            // The header arrives URL-encoded. This overload decodes it with the platform default
            // charset.
            return URLDecoder.decode(realName);
        }
    }

    /**
     * ip地址获取
     * @return
     */
    public static String getRealIp() {
        String realIp  =   getRequest().getHeader("realIp");
        // There is no token fallback here, and a missing header gives an empty string rather than
        // null.
        if(StringUtils.isEmpty(realIp)){
            return  "";
        }else{
            return realIp;
        }
    }

    /**
     * 获取请求用户名
     */
    public static String  getUserName() {
        String userName =  getRequest().getHeader("userName");
        if(StringUtils.isEmpty(userName)){
            JSONObject userJsonObject =   new JSONObject(userJson());
            return  userJsonObject.get("userName", String.class);
        }else{
            return userName;
        }
    }

    /**
     * app前端签名校验key
     * @return
     */
    public static String  getSessionKey() {
        // There is no header override, so this value only ever comes from the token payload.
        JSONObject userJsonObject =   new JSONObject(userJson());
        return  userJsonObject.get("sessionKey", String.class);
    }

    //工程秘钥
    public static String  getGoogleKey() {
        JSONObject userJsonObject =   new JSONObject(userJson());
        return  userJsonObject.get("googleKey", String.class);
    }

    public static String  getToken() {
        // The header is URL-decoded as UTF-8, so "a%2Bb" becomes "a+b" while a literal "+" turns
        // into a space.
        String token =  getRequest().getHeader(AORTH_TOKEN);
        if(StringUtils.isNotEmpty(token)){
            try {
                return URLDecoder.decode(token, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available, so this branch returns "" just like a missing header.
                e.printStackTrace();
                return "";
            }
        }else{
            return "";
        }
    }

    //获取认证Token
    public static String  getOauthToke() {
        // Unlike getToken, this returns the raw, undecoded header, and it gives null rather than
        // "" when the header is absent.
        String token = getRequest().getHeader(AORTH_TOKEN);
        if(StringUtils.isEmpty(token)){
            return null;
        }else{
            return token;
        }
    }

    /**
     * 获取请求对象
     * @return
     */
    public static HttpServletRequest getRequest() {
        // The cast assumes a servlet environment, and the attributes exist only on a thread bound
        // to a request.
        ServletRequestAttributes servletRequestAttributes =
                (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        assert servletRequestAttributes != null;
        return servletRequestAttributes.getRequest();
    }

    public static String  userJson(){
        try {
            // Parsing splits the compact form at its dots and Base64URL-decodes the payload, and
            // toString returns the JSON text. Any failure, including the empty string from
            // getToken, is caught and yields null.
            JWSObject jwsObject = JWSObject.parse(getToken());
            return jwsObject.getPayload().toString();
        } catch (Exception e) {
            e.printStackTrace();
           return  null;
        }
    }

}
