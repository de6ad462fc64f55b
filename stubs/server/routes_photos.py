# -*- coding: utf-8 -*-
"""
Site-photo album (随手拍相册): com.obderix.ocr.ui.adapter.PhotoAlbumActivity.

The album asks CameraUrl.url + "l/takepic/getList" (form field WEBSID) for the photos of the session's
project (its officeId, switched by setGlobalChooseOfficeId in routes_main) and loads each one from
l/takepic/getImg (routes_inspection). Store: the sitePhotos of data_inspection.json {officeId, fileName,
createTime, picDescribe (optional)}, the same table the site-photo screen's getAllImage reads.
Envelope as the album checks it: code "200", data = [{fileName, picDescribe}], newest first.
"""
from server import json_reply, route, table


@route('lwbuilding_record/l/takepic/getList')
def take_pic_list(req):
    oid = req.session.get('officeId') or ''
    rows = sorted((p for p in table('sitePhotos') if oid and p['officeId'] == oid),
                  key=lambda p: p['createTime'], reverse=True)
    return json_reply({'code': '200', 'data': [{'fileName': p['fileName'], 'picDescribe': p.get('picDescribe', ''),
                                                'createTime': p['createTime']} for p in rows]})
