/*
 * One-method contract through which a view sets up its model.
 */
package com.valmevex.baofengtrade.appbase.Interface;

/**
 * ================================================
 * view初始化model的统一接口
 * ================================================
 */

public interface ModelInit {
  void initModel();
}
