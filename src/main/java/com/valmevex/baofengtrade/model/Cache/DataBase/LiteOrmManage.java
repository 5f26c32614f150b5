/*
 * Holds only a private constructor, so outside code cannot instantiate it.
 */
package com.valmevex.baofengtrade.model.Cache.DataBase;

/**数据库管理*/
public class LiteOrmManage {

    private LiteOrmManage() {
    }

}
