package com.valmevex.baofengtrade.model.Entity.Req;

/**
 * @title: ReqTest
 * @description: 请求实体类，测试用
 */
public class ReqTest {
}
