package com.valvovik.android.data.model;

import cache.d_2;

import dh.a_2;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

  private final a_2 messageBeanDaoConfig;

  private final MessageBeanDao messageBeanDao;

  public DaoSession(bh.a_2 db, d_2 scope, Map<Class<? extends AbstractDao<?, ?>>, a_2> daoConfigMap) {
    super(db);

    // Each session clones the shared config, so setting its scope does not affect other sessions.
    // If MessageBeanDao is not registered in the map, get returns null and clone throws.
    messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
    messageBeanDaoConfig.e(scope);

    messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

    registerDao(MessageBean.class, messageBeanDao);
  }

  /**
   * Clears only this session's copy of the config.
   */
  public void clear() {
    messageBeanDaoConfig.a();
  }

  public MessageBeanDao getMessageBeanDao() {
    return messageBeanDao;
  }

}
