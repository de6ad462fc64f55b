# -*- coding: utf-8 -*-
"""
The Application tab and the device-management platform's login.

  lwbuilding/l/ad/adInfo/getHomePageAdInfo  G (OKhttpManager.get, WEBSID): code "200", data = image paths of the
                                            ads running today, in their sort order (the banner pages)
  lwbuilding/l/ad/adInfo/getImage           G imagePath (a path from getHomePageAdInfo): the image bytes
  a/login (https app.example)               P username ("<account>&app"), password, mobileLogin: the platform's
                                            user {id, name, loginName, office {id, name}, permissions} under
                                            code "0", and beside it the platform's token (a session of that
                                            user, which the app keeps as TOKEN and sends as "token"); a wrong
                                            account or password answers loginState (the app reads any non-empty
                                            loginState as a failure)
"""
from server import file_reply, json_reply, new_session, route, table
from routes_main import ad_files, ad_running, find_user, user_info


@route('lwbuilding/l/ad/adInfo/getHomePageAdInfo')
def home_page_ad_info(req):
    ads = sorted(table('ads'), key=lambda a: a.get('sort', 0))
    return {'code': '200', 'message': '成功', 'data': [ad_files(a)[0] for a in ads if ad_running(a)]}


@route('lwbuilding/l/ad/adInfo/getImage')
def home_page_ad_image(req):
    path = (req.get('imagePath') or '').strip()
    if not path:
        return json_reply({'code': '400', 'message': '缺少参数 imagePath'}, 400)
    return file_reply(path)


@route('a/login', auth='open', host='app.example')
def platform_login(req):
    account = (req.get('username') or '').strip()
    if account.endswith('&app'):
        account = account[:-len('&app')]
    password = req.get('password') or ''
    if not account or not password:
        return {'loginState': '请输入账号和密码'}
    user = find_user(account)
    if user is None or user.get('password') != password:
        return {'loginState': '账号或密码错误'}
    info = user_info(user)
    data = {k: info[k] for k in ('id', 'name', 'loginName', 'phone', 'email', 'office', 'permissions')}
    return {'code': '0', 'msg': '登录成功', 'data': data, 'token': new_session(user, platform='1')}
