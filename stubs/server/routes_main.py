# -*- coding: utf-8 -*-
"""
Main module routes: launch ads, login and silent re-login, register,
forgot password, project/area choice, crane statistics across projects.
Envelopes follow each caller: login "code" "1"; office list "200"; mobileLjt "0";
register/forget "200"/"201"/"400"/"401"; ads "200" (LauncherActivity) or "0" (AdUtil).
"""
import os
import random
import re
import struct
import time
import zlib

from server import (FILES, LOCK, file_reply, find, json_reply, new_id, new_session, route,
                    send_sms, table, today)

PHONE = re.compile(r'^1[3-9]\d{9}$')
CODE_TTL = 5 * 60        # 验证码 5 分钟有效
VERIFIED_TTL = 10 * 60   # 校验通过后 10 分钟内可提交注册 / 修改密码
CAPTCHAS = {}            # (purpose, phone) -> {code, sent, verified}

# AdUtil picks files[5|6|7] by screen width (<=540, <=960, wider); LauncherActivity the "xxhdpi" one
AD_DENSITIES = [('ldpi', 240), ('mdpi', 320), ('hdpi', 480), ('xhdpi', 720), ('xxhdpi', 1080),
                ('w540', 540), ('w960', 960), ('w1440', 1440)]


# ---------------------------------------------------------------- helpers

def find_user(name):
    name = (name or '').strip()
    for u in table('users'):
        if name and name in (u.get('accout'), u.get('phone')):
            return u
    return None


def visible_offices(req):
    """The offices the session's user may see; all of them for the anonymous session."""
    offices = table('offices')
    if req.user is None:
        return list(offices)
    mine = req.user.get('offices') or []
    return [o for o in offices if o['id'] in mine]


def office_row(o):
    area = find('areas', id=o.get('areaId')) or {}
    company = find('companies', id=o.get('companyId')) or {}
    return {'id': o['id'], 'name': o['name'], 'type': 'project', 'parentId': o.get('companyId', ''),
            'companyName': company.get('name', ''), 'areaId': o.get('areaId', ''),
            'areaName': area.get('name', ''), 'status': o.get('status', ''),
            'address': o.get('address', ''), 'lat': o.get('lat'), 'lng': o.get('lng')}


def user_info(u):
    office = find('offices', id=u.get('officeId')) or {}
    company = find('companies', id=u.get('companyId')) or {}
    return {'id': u['id'], 'userId': u['id'], 'accout': u['accout'], 'loginName': u['accout'],
            'name': u.get('name', ''), 'phone': u.get('phone', ''), 'email': u.get('email', ''),
            'companyName': company.get('name', ''), 'officeId': office.get('id', ''),
            'officeName': office.get('name', ''),
            'office': {'id': office.get('id', ''), 'name': office.get('name', '')},
            'permissions': u.get('permissions', [])}


# ---------------------------------------------------------------- login

@route('lwbuilding/login', auth='open')
def login(req):
    accout, passwd = (req.get('accout') or '').strip(), req.get('passwd') or ''
    if not accout or not passwd:
        return {'code': '0', 'message': '请输入账号和密码'}
    user = find_user(accout)
    if user is None:
        return {'code': '1404', 'message': '账号不存在'}
    if user.get('password') != passwd:
        return {'code': '0', 'message': '账号或密码错误'}
    sid = new_session(user, loginType=req.get('loginType', ''))
    body = dict({'code': '1', 'message': '登录成功', 'WEBSID': sid}, **user_info(user))
    return json_reply(body, headers=[('Set-Cookie', 'WEBSID=%s; Path=/; HttpOnly' % sid)])


@route('lwbuilding/l/office/getAllofficeListJson')
def all_office_list(req):
    """officeOnly=1: the projects only; otherwise their companies come first (type company)."""
    offices = visible_offices(req)
    data = [office_row(o) for o in offices]
    if req.get('officeOnly') != '1':
        ids = []
        for o in offices:
            if o.get('companyId') and o['companyId'] not in ids:
                ids.append(o['companyId'])
        data = [{'id': c['id'], 'name': c['name'], 'type': 'company', 'parentId': ''}
                for c in table('companies') if c['id'] in ids] + data
    return {'code': '200', 'message': '成功', 'data': data}


@route('lwbuilding/l/office/setGlobalChooseOfficeId')
def set_office(req):
    oid = req.get('id') or ''
    office = next((o for o in visible_offices(req) if o['id'] == oid), None)
    if office is None:
        return {'code': '400', 'message': '项目不存在或无权查看', 'officeId': ''}
    with LOCK:
        req.session['officeId'] = oid
        if req.user is not None:
            req.user['officeId'] = oid      # 下次登录时的默认项目
    return {'code': '200', 'message': '设置成功', 'officeId': oid, 'officeName': office['name']}


# ---------------------------------------------------------------- map chooser

@route('lwbuilding/l/mobileLjt/areaDistribution')
def area_distribution(req):
    offices = visible_offices(req)
    rows = [{'areaId': a['id'], 'areaName': a['name'], 'select': False,
             'officeNum': sum(1 for o in offices if o.get('areaId') == a['id'])}
            for a in table('areas')]
    return {'code': '0', 'message': '成功', 'data': {'areaList': rows}}


@route('lwbuilding/l/mobileLjt/officeDistribution')
def office_distribution(req):
    """areaId: none/empty = every area, else ids joined by "," (SelectPicPopupWindow adds a trailing one)."""
    areas = [a for a in (req.get('areaId') or '').split(',') if a.strip()]
    rows = [office_row(o) for o in visible_offices(req) if not areas or o.get('areaId') in areas]
    return {'code': '0', 'message': '成功', 'data': {'officeList': rows, 'total': len(rows)}}


# ---------------------------------------------------------------- crane statistics

@route('lwbuilding_cranet/l/mobileTower/getTowerAnalysis')
def tower_analysis(req):
    """online/offline/warn feed AttendanceView.setAngle, which draws that many degrees: they are the
    share of cranes (x 360); the counts are in onlineNum/offlineNum/warnNum.
    size/CompletionSize/ShutdownSize: projects 在建/竣工/停工. LTWList: warnings per day, last 7 days."""
    offices = visible_offices(req)
    ids = {o['id'] for o in offices}
    cranes = [c for c in table('cranes') if c.get('officeId') in ids]
    total = len(cranes)
    on = sum(1 for c in cranes if str(c.get('online')) == '1')
    warn = sum(1 for c in cranes if str(c.get('alarm')) == '1')

    def deg(n):
        return int(round(360.0 * n / total)) if total else 0

    warnings = [w for w in table('craneWarnings') if w.get('officeId') in ids]
    days = [today(-i) for i in range(6, -1, -1)]
    ltw = [{'dateTime': d[5:], 'date': d,
            'wranNum': sum(1 for w in warnings if (w.get('time') or '').startswith(d))} for d in days]
    data = {'online': deg(on), 'offline': deg(total - on), 'warn': deg(warn),
            'onlineNum': on, 'offlineNum': total - on, 'warnNum': warn, 'total': total,
            'size': sum(1 for o in offices if o.get('status') == '在建'),
            'CompletionSize': sum(1 for o in offices if o.get('status') == '竣工'),
            'ShutdownSize': sum(1 for o in offices if o.get('status') == '停工'),
            'LTWList': ltw}
    return {'code': '200', 'message': '成功', 'data': data}


# ---------------------------------------------------------------- launch ads

def ad_files(ad):
    return ['ad/%s/%s' % (d, ad['image']) for d, _ in AD_DENSITIES]


def ad_running(ad):
    return (ad.get('startDate') or '0000') <= today() <= (ad.get('endDate') or '9999')


@route('lwbuilding/l/ad/adInfo/getAdInfo')
def ad_info(req):
    """GET (LauncherActivity via HttpUtils.requestByGet): code "200", data = one list of files
    ({file_path}) per ad, empty for an ad out of its dates (the app then deletes its cached ads).
    Other verbs (AdUtil via OKhttpManager.sendComplexForm): code "0", data = running ads
    [{id, title, files: [{filePath}]}]."""
    ads = sorted(table('ads'), key=lambda a: a.get('sort', 0))
    if req.method == 'GET':
        data = [[{'id': '%s-%d' % (a['id'], i), 'adId': a['id'], 'file_path': p}
                 for i, p in enumerate(ad_files(a))] if ad_running(a) else [] for a in ads]
        return {'code': '200', 'message': '成功', 'data': data}
    data = [{'id': a['id'], 'title': a.get('title', ''), 'startDate': a.get('startDate'),
             'endDate': a.get('endDate'), 'files': [{'filePath': p} for p in ad_files(a)]}
            for a in ads if ad_running(a)]
    return {'code': '0', 'message': '成功', 'data': data}


@route('lwbuilding/l/ad/adInfo/appdownload')
def ad_download(req):
    """path = a file_path / filePath from getAdInfo; the image bytes."""
    path = req.get('path') or ''
    if not path.strip():
        return json_reply({'code': '400', 'message': '缺少参数 path'}, 400)
    return file_reply(path)


def make_ad_images():
    """Writes the placeholder ad images (one solid colour per ad, 9:16) under files/ad/<density>/."""
    from server import load_store
    load_store()
    for ad in table('ads'):
        for d, w in AD_DENSITIES:
            out = os.path.join(FILES, 'ad', d, ad['image'])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(solid_png(w, w * 16 // 9, ad['color']))


def solid_png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = (b'\x00' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- register, forgot password

def send_captcha(purpose, phone, label):
    code = '%06d' % random.randint(0, 999999)
    with LOCK:
        CAPTCHAS[(purpose, phone)] = {'code': code, 'sent': time.time(), 'verified': None}
    send_sms(phone, '%s验证码 %s，5分钟内有效。' % (label, code))


def check_captcha(purpose, phone, captcha):
    """200 right (remembered as verified), 201 expired or never sent, 400 wrong."""
    c = CAPTCHAS.get((purpose, phone))
    if c is None or time.time() - c['sent'] > CODE_TTL:
        return {'code': '201', 'message': '验证码过期'}
    if (captcha or '').strip() != c['code']:
        return {'code': '400', 'message': '验证码错误'}
    c['verified'] = time.time()
    return {'code': '200', 'message': '验证码正确'}


def take_verified(purpose, phone):
    """None when the phone's code was checked lately (and uses it up), else the refusal."""
    with LOCK:
        c = CAPTCHAS.get((purpose, phone))
        if c is None or time.time() - c['sent'] > CODE_TTL + VERIFIED_TTL:
            return {'code': '201', 'message': '验证码过期'}
        if not c['verified'] or time.time() - c['verified'] > VERIFIED_TTL:
            return {'code': '400', 'message': '验证码错误'}
        del CAPTCHAS[(purpose, phone)]
    return None


@route('lwbuilding/checkAccout', auth='open')
def check_accout(req):
    """200 = free (RegisterActivity goes on), 401 = registered (ForgetPasswordActivity goes on)."""
    accout = (req.get('accout') or '').strip()
    if not accout:
        return {'code': '400', 'message': '请输入账号'}
    if find_user(accout):
        return {'code': '401', 'message': '该账号已注册'}
    return {'code': '200', 'message': '该账号可以注册'}


@route('lwbuilding/getCaptcha', auth='open')
def get_captcha(req):
    phone = (req.get('phone') or '').strip()
    if not PHONE.match(phone):
        return {'code': '400', 'message': '手机号格式不正确'}
    if find_user(phone):
        return {'code': '401', 'message': '该账号已注册'}
    send_captcha('register', phone, '注册')
    return {'code': '200', 'message': '验证码已发送'}


@route('lwbuilding/checkCaptcha', auth='open')
def check_register_captcha(req):
    return check_captcha('register', (req.get('phone') or '').strip(), req.get('captcha'))


@route('lwbuilding/webRegister', auth='open')
def web_register(req):
    """phone, password, officeName (项目名称), commanyName (公司名): a new user as the phone;
    the project and company are found by name or made."""
    phone = (req.get('phone') or '').strip()
    password = req.get('password') or ''
    office_name = (req.get('officeName') or '').strip()
    company_name = (req.get('commanyName') or '').strip()
    if find_user(phone):
        return {'code': '401', 'message': '该账号已注册'}
    if not (6 <= len(password) <= 16 and office_name and company_name):
        return {'code': '402', 'message': '注册信息不完整'}
    refused = take_verified('register', phone)
    if refused:
        return refused
    with LOCK:
        company = find('companies', name=company_name)
        if company is None:
            company = {'id': new_id('companies', 'g'), 'name': company_name}
            table('companies').append(company)
        office = find('offices', name=office_name)
        if office is None:
            office = {'id': new_id('offices', 'o'), 'name': office_name, 'companyId': company['id'],
                      'areaId': '', 'status': '在建', 'address': '', 'lat': None, 'lng': None}
            table('offices').append(office)
        user = {'id': new_id('users', 'u'), 'accout': phone, 'password': password, 'name': phone,
                'phone': phone, 'email': '', 'companyId': company['id'], 'officeId': office['id'],
                'offices': [office['id']], 'permissions': []}
        table('users').append(user)
    return {'code': '200', 'message': '注册成功', 'userId': user['id']}


@route('lwbuilding/getCaptchaForget', auth='open')
def get_forget_captcha(req):
    phone = (req.get('phone') or '').strip()
    if not PHONE.match(phone):
        return {'code': '400', 'message': '手机号格式不正确'}
    if not find_user(phone):
        return {'code': '404', 'message': '该账号没注册'}
    send_captcha('forget', phone, '找回密码')
    return {'code': '200', 'message': '验证码已发送'}


@route('lwbuilding/checkCaptchaForget', auth='open')
def check_forget_captcha(req):
    return check_captcha('forget', (req.get('phone') or '').strip(), req.get('captcha'))


@route('lwbuilding/forgetPassword', auth='open')
def forget_password(req):
    """phone, password: the new password of the user with that phone (after checkCaptchaForget)."""
    phone = (req.get('phone') or '').strip()
    password = req.get('password') or ''
    user = find_user(phone)
    if user is None:
        return {'code': '404', 'message': '该账号没注册'}
    if not 6 <= len(password) <= 16:
        return {'code': '402', 'message': '密码请输入6-16位'}
    refused = take_verified('forget', phone)
    if refused:
        return refused
    with LOCK:
        user['password'] = password
    return {'code': '200', 'message': '修改成功'}
