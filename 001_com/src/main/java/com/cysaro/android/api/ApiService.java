/*
 * Retrofit interface listing the backend endpoints for login and SMS, interest and goods lists,
 * seconds-kill activities, recharge and payment, bills, orders, withdrawals and version checks.
 * Paths have no leading slash, so Retrofit resolves them against the base URL given when the
 * service is built. Every call returns an RxJava Observable of BaseBean wrapping the payload type,
 * and nothing is sent until it is subscribed. Parameters go in the request body as a map or a
 * request object, converted by whatever converter the Retrofit instance uses.
 */
package com.cysaro.android.api;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.DetailBannerImgs;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.IsWinBean;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.bean.JoinSuccessBean;
import com.cysaro.android.bean.LotteryResultBean;
import com.cysaro.android.bean.MaterialBean;
import com.cysaro.android.bean.OrderBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.PrizeRecordBean;
import com.cysaro.android.bean.RebateOrderBean;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.bean.RequestUser;
import com.cysaro.android.bean.SnapUpGoodsBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.TakeOutBean;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.bean.WithdrawalRecord;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Returns the full UserInfo; getUserInfo below returns only the nested UserInfo.Userbean.
     */
    @POST("oauth/token")
    Observable<BaseBean<UserInfo>> getOauthToken(@Body HashMap<String, String> map);


    @POST("noauth/interests/list")
    Observable<BaseBean<List<HomeGoods>>> getInterestsList(@Body HashMap<String, String> map);


    @POST("noauth/interests/search")
    Observable<BaseBean<List<HomeGoods>>> searchInterests(@Body HashMap<String, String> map);


    @POST("userTbk/privilegeLink")
    Observable<BaseBean<String>> getPrivilegeLink(@Body HashMap<String, String> map);


    @POST("noauth/interests/materialIdList")
    Observable<BaseBean<List<MaterialBean>>> getMaterialIdList(@Body HashMap<String, String> map);

    /**
     * Takes no parameters; logOff below posts to a different path and is a separate call.
     */
    @POST("oauth/remove/token")
    Observable<BaseBean<String>> logout();


    @POST("user/logOff")
    Observable<BaseBean<String>> logOff();

    /**
     * Both SMS calls send a RequestUser object as the body rather than a map.
     */
    @POST("sms/getCode")
    Observable<BaseBean<String>> getSmsCode(@Body RequestUser request);


    @POST("sms/getMobile")
    Observable<BaseBean<String>> getMobile(@Body RequestUser request);

    @POST("user/getDetail")
    Observable<BaseBean<UserInfo.Userbean>> getUserInfo();

    /**
     * Map values are declared Integer, so they are serialized as numbers, not strings.
     */
    @POST("noauth/api/iconFeaturedList")
    Observable<BaseBean<List<IconBean>>> getIconFeaturedList(@Body HashMap<String, Integer> maps);

    @POST("user/updateAddress")
    Observable<BaseBean<String>> updateAddress(@Body HashMap<String, String> maps);

    @POST("pdd/urlGenerate")
    Observable<BaseBean<String>> generatePddUrl(@Body HashMap<String, String> maps);

    @POST("goods/noauth/api/goodsList")
    Observable<BaseBean<List<SnapUpGoodsBean>>> getSnapUpGoodsList();

    /**
     * This uses the secondsStageKill path and yields ZendaRaBean. participateSecondsKill below
     * uses secondsKill and yields JoinSuccessBean, so the two must not be swapped.
     */
    @POST("secondsStageKill/participateInActivity")
    Observable<BaseBean<ZendaRaBean>> participateStageKill(@Body HashMap<String, String> maps);

    /**
     * Object values let one body mix strings and numbers.
     */
    @POST("secondsKill/payment")
    Observable<BaseBean<PaymentBean>> secondsKillPayment(@Body HashMap<String, Object> maps);

    @POST("goods/noauth/api/getStageWinList")
    Observable<BaseBean<List<PrizeRecordBean>>> getStageWinList();

    @POST("noauth/api/getIconList")
    Observable<BaseBean<CategoryNewBean>> getIconList();

    /**
     * One of two GET endpoints here; GET carries no body, so it takes no parameters.
     */
    @GET("trade/getRechargeAmount")
    Observable<BaseBean<String>> getRechargeAmount();

    @POST("noauth/api/getTakeOutIconList")
    Observable<BaseBean<TakeOutBean>> getTakeOutIconList();

    @POST("bill/titleList")
    Observable<BaseBean<AccountBean>> getBillTitles();

    @POST("incentiveVideo/incentive")
    Observable<BaseBean<String>> incentiveVideo(@Body HashMap<String, String> maps);

    @POST("incentiveVideo/getConfig")
    Observable<BaseBean<TTAdVideoBean>> getIncentiveVideoConfig();

    /**
     * Returns the same PaymentBean type as secondsKillPayment, with an Object-valued body.
     */
    @POST("trade/rechargeOrder")
    Observable<BaseBean<PaymentBean>> createRechargeOrder(@Body HashMap<String, Object> map);

    @POST("secondsKill/participateInActivity")
    Observable<BaseBean<JoinSuccessBean>> participateSecondsKill(@Body HashMap<String, String> hashMap);

    /**
     * Results for a seconds-kill activity, sent with a string map like participateSecondsKill.
     */
    @POST("secondsKill/activityResults")
    Observable<BaseBean<LotteryResultBean>> getSecondsKillResult(@Body HashMap<String, String> hashMap);

    /**
     * Returns ZendaRaBean items, the same type participateStageKill returns, with Integer map
     * values.
     */
    @POST("secondsKill/getSecondsKillList")
    Observable<BaseBean<List<ZendaRaBean>>> getSecondsKillList(@Body HashMap<String, Integer> hashMap);


    /**
     * Same result type as queryCoupons below; the calls differ in path and in body value type
     * (Object here, String there).
     */
    @POST("coupons/queryCouponsByDrools")
    Observable<BaseBean<List<RechargeDiscountBean>>> queryCouponsByDrools(@Body HashMap<String, Object> hashMap);

    @POST("trade/getPaymentType")
    Observable<BaseBean<String>> getPaymentType();

    @POST("tradeQuery/getPhoneChargeAmount")
    Observable<BaseBean<String>> getPhoneChargeAmount(@Body HashMap<String, String> hashMap);

    @POST("tradeQuery/getOrder")
    Observable<BaseBean<OrderStatus>> getOrderStatus(@Body HashMap<String, String> hashMap);

    @POST("dtk/list")
    Observable<BaseBean<List<RebateOrderBean>>> getDtkList(@Body HashMap<String,Object> map);

    @POST("bill/list")
    Observable<BaseBean<List<AccountBean>>> getBillList(@Body HashMap<String, Object> map);

    @POST("tradeQuery/getOrderList")
    Observable<BaseBean<List<OrderBean>>> getOrderList(@Body HashMap<String, Object> map);

    @POST("secondsKill/getIsWin")
    Observable<BaseBean<IsWinBean>> getIsWin();

    @GET("channel/getIosReviewVersion")
    Observable<BaseBean<String>> getIosReviewVersion();

    /**
     * Returns a list of UpdateBean entries.
     */
    @POST("noauth/api/versionManage/getEnableVersions")
    Observable<BaseBean<List<UpdateBean>>> getEnableVersions(@Body HashMap<String, String> map);

    @POST("noauth/interests/detail")
    Observable<BaseBean<DetailBannerImgs>> getInterestsDetail(@Body HashMap<String, String> map);

    /**
     * bindWithdrawal posts to withdrawalBind and updateWithdrawalBind to a separate path; both
     * send string maps.
     */
    @POST("withdrawalUser/withdrawalBind")
    Observable<BaseBean<String>> bindWithdrawal(@Body HashMap<String, String> map);

    @POST("withdrawalUser/updateWithdrawalBind")
    Observable<BaseBean<String>> updateWithdrawalBind(@Body HashMap<String, String> map);

    @POST("withdrawalUser/getWithdrawalUser")
    Observable<BaseBean<WithdrawalAccount>> getWithdrawalUser();

    @POST("withdrawal/launch")
    Observable<BaseBean<String>> launchWithdrawal(@Body HashMap<String, String> map);

    /**
     * Integer map values, like getSecondsKillList.
     */
    @POST("withdrawal/withdrawalList")
    Observable<BaseBean<List<WithdrawalRecord>>> getWithdrawalList(@Body HashMap<String, Integer> map);

    @POST("coupons/queryCoupons")
    Observable<BaseBean<List<RechargeDiscountBean>>> queryCoupons(@Body HashMap<String, String> map);

    /**
     * Returns one StageKillGoodsBean, not a list as getSnapUpGoodsList does.
     */
    @POST("goods/noauth/api/goodsStageList")
    Observable<BaseBean<StageKillGoodsBean>> getStageGoodsList();

    @POST("userTbk/bind")
    Observable<BaseBean<String>> bindTbkUser(@Body HashMap<String, String> map);
}
